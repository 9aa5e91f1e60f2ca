/*
 * Holds compile-time constants for the module: server roots for the production, debug and back-end
 * configuration services, shop image hosts, popup flag names, and key strings for the domain
 * values. base_url is bound to the production root, so switching the environment means changing
 * that one assignment.
 */
package com.module.config.value;

public class ConstValue {

    /**
     * 是否启用日志导出功能
     */
    public static final boolean enable_log_export = false;
    /**
     * 正式服地址(生产环境)
     */
    public static final String DOMAIN_OF_PRODUCTION = "https://www.company-site.example/";

    /**
     * 调试服地址(测试环境)
     */
    public static final String DOMAIN_OF_DEBUG = "http://203.0.113.74:8081/";

    /**
     * 请求URL
     */
    public static final String base_url = DOMAIN_OF_PRODUCTION;

    /**
     * 商城域名
     */
    public static final String MALL_DOMAIN = "http://www.shop-site.example/index";

    /**
     * Same value as shop_url. Both lack the trailing slash the domain roots have, so callers
     * append paths that begin with "/".
     */
    public static final String domain_url_shop ="http://prodimg.shop-site.example:81";

    public static final String shop_url ="http://prodimg.shop-site.example:81";


    /**
     * 业务域名
     */
    public static final String domain_url_business = "https://www.company-site.example";

    /**
     * 资产平台弹窗显示
     */
    public static final String assets_show = "assets_show";

    /**
     * 商场弹窗显示
     */
    public static final String mall_show = "mall_show";


    /*------------------------------------------------------ 后台配置功能相关 ------------------------------------------------------*/
    /**
     * 后台配置域名
     */
    public static final String DOMAIN_OF_BACKSTAGE = "http://192.168.66.167:8080/jeecms/";

    /**
     * Key strings that match, by name, the three domain constants above.
     */
    public static final String KEY_DOMAIN_OF_BACKSTAGE = "key_domain_of_backstage";
    public static final String KEY_DOMAIN_OF_PRODUCTION = "key_domain_of_production";
    public static final String KEY_DOMAIN_OF_DEBUG = "key_domain_of_debug";

	
}

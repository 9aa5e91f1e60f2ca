// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The payment service's messages: forms of name=value pairs joined by '&'. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The form's fields; decode: values arrive URL-encoded. */
    public static HashMap<String, String> parseFormString(String form, boolean decode) {
        HashMap<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                fields.put(pair.substring(0, eq), decode ? codec(value, false) : value);
            }
        }
        return fields;
    }

    /** The fields as a form; sorted: by name (the order a signature is made in); encode: URL-encoded values. */
    public static String createFormString(Map<?, ?> fields, boolean sorted, boolean encode) {
        List<String> names = new ArrayList<>();
        for (Object name : fields.keySet()) {
            names.add(String.valueOf(name));
        }
        if (sorted) {
            Collections.sort(names);
        }
        StringBuilder form = new StringBuilder();
        for (String name : names) {
            String value = String.valueOf(fields.get(name));
            form.append(form.length() == 0 ? "" : "&").append(name).append('=')
                    .append(encode ? codec(value, true) : value);
        }
        return form.toString();
    }

    private static String codec(String value, boolean encode) {
        try {
            return encode ? URLEncoder.encode(value, "UTF-8") : URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

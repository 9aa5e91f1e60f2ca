/*
 * Holds one onItemClick call for the AspectJ around advice. The state array carries the fragment,
 * the adapter view, the clicked view, the boxed position and id, and the join point.
 */
package com.meltelix.business.school.activity.course;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CourseCatalogFragment$AjcClosure1 extends AroundClosure {
    public CourseCatalogFragment$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        CourseCatalogFragment courseCatalogFragmentOrg = (CourseCatalogFragment) this.state[0];
        // When the advice proceeds, this unboxes position and id and runs the real click body; the
        // call returns nothing, so run gives null.
        CourseCatalogFragment.onItemClick_aroundBody0(courseCatalogFragmentOrg, (AdapterView) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), Conversions.longValue(this.state[4]), (JoinPoint) this.state[5]);
        return null;
    }
}

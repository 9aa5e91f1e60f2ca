/*
 * Shows a school's teachers in a list whose data the caller hands over through setData; the
 * fragment makes no request of its own. newInstance packs an Intent into the arguments, and
 * onCreateView reads it back into the intent field. Tapping a row navigates through ARouter to the
 * lecturer detail route, passing that teacher's id as "lecturer_id". setData needs listView, so it
 * must follow onCreateView.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.TeachserAdapter;
import com.meltelix.business.school.bean.SchoolDetailBean;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class TeacherFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    public static final String ARGUMENT = "intent";
    PullableListView listView;
    List<SchoolDetailBean.BodyBean.TeacherBean> newsBeanList = new ArrayList<>();
    private TeachserAdapter adapter;
    Intent intent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.teacher_fragment_item, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Left null when the fragment was created without arguments rather than through
            // newInstance.
            intent = arguments.getParcelable(ARGUMENT);
        }
        initView(view);
        return view;
    }

    public void initView(View view) {
        listView = (PullableListView) view.findViewById(R.id.lv_lec);
        listView.setOnItemClickListener(this);
    }

    public static TeacherFragment newInstance(Intent intent) {

        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT, intent);
        TeacherFragment fragment = new TeacherFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Needs listView from initView, so call it only after onCreateView. It keeps the caller's list
     * reference, and onItemClick indexes that same list.
     */
    public void setData(List newsBeanList) {
        this.newsBeanList = newsBeanList;
        adapter = new TeachserAdapter(getActivity(), this.newsBeanList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list last given to setData.
        SchoolDetailBean.BodyBean.TeacherBean ienntBean = newsBeanList.get(position);

        // Route path and extra key must match what the target activity registers with ARouter.
        ARouter.getInstance()
                .build("/module_todo/LecturerDetailActivity")
                .withString("lecturer_id", ienntBean.id)
                .navigation();


    }

    @Override
    protected String getTitle() {
        return "讲师";
    }

    /**
     * Takes a View and is public, the shape an XML onClick handler needs; it closes the host
     * activity.
     */
    public void Back(View v) {
        getActivity().finish();
    }
}

package com.meltelix.business.school.zhy.tree_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.zhy.tree.bean.Node;
import com.meltelix.business.school.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

/** The tree's rows: the label, indented by level, with a mark for an open or closed row. */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    protected View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_tree, parent, false);
        }
        TextView label = convertView.findViewById(R.id.id_treenode_label);
        String mark = isLeaf(node) ? "   " : isOpen(node) ? "▼ " : "▶ ";
        label.setText(mark + labelOf(node));
        convertView.setPadding(levelOf(node) * 40 + 20, 0, 0, 0);
        return convertView;
    }
}

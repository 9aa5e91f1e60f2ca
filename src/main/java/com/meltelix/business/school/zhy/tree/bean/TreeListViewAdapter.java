package com.meltelix.business.school.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltelix.business.school.zhy.bean.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A ListView adapter that shows rows as a tree: a tap on a row with children opens or closes it, a
 * long press hands the node to the listener. Rows down to defaultExpandLevel start open.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    public interface OnTreeNodeOnLongClickListener {
        void onClick(Node node, int position);
    }

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private final List<Node> mAllNodes = new ArrayList<>();
    private final List<Node> mVisibleNodes = new ArrayList<>();
    private OnTreeNodeOnLongClickListener onTreeNodeOnLongClickListener;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        Map<Integer, Node> byId = new HashMap<>();
        for (T t : datas) {
            Bean bean = (Bean) t;
            Node node = new Node();
            node.id = bean.id;
            node.pId = bean.pId;
            node.name = bean.desc;
            node.label = bean.label;
            byId.put(node.id, node);
        }
        List<Node> roots = new ArrayList<>();
        for (T t : datas) {
            Node node = byId.get(((Bean) t).id);
            node.parent = byId.get(node.pId);
            if (node.parent == null) {
                roots.add(node);
            } else {
                node.parent.children.add(node);
            }
        }
        for (Node root : roots) {
            addTree(root, 0, defaultExpandLevel);
        }
        refresh();
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            Node node = mVisibleNodes.get(position);
            if (!node.children.isEmpty()) {
                node.expanded = !node.expanded;
                refresh();
            }
        });
        mTree.setOnItemLongClickListener((parent, view, position, id) -> {
            if (onTreeNodeOnLongClickListener != null) {
                onTreeNodeOnLongClickListener.onClick(mVisibleNodes.get(position), position);
            }
            return true;
        });
    }

    private void addTree(Node node, int level, int expandLevel) {
        node.level = level;
        node.expanded = level < expandLevel;
        mAllNodes.add(node);
        for (Node child : node.children) {
            addTree(child, level + 1, expandLevel);
        }
    }

    private void refresh() {
        mVisibleNodes.clear();
        for (Node node : mAllNodes) {
            boolean shown = true;
            for (Node p = node.parent; p != null; p = p.parent) {
                shown &= p.expanded;
            }
            if (shown) {
                mVisibleNodes.add(node);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnTreeNodeOnLongClickListener(OnTreeNodeOnLongClickListener listener) {
        this.onTreeNodeOnLongClickListener = listener;
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mVisibleNodes.get(position), position, convertView, parent);
    }

    /** The row of a node; the node's level and label say how it is drawn. */
    protected abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    protected static int levelOf(Node node) {
        return node.level;
    }

    protected static String labelOf(Node node) {
        return node.label;
    }

    protected static boolean isOpen(Node node) {
        return node.expanded;
    }

    protected static boolean isLeaf(Node node) {
        return node.children.isEmpty();
    }
}

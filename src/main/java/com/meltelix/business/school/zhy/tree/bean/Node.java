package com.meltelix.business.school.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree list: its name is the row's description (the student id), its label the
 * text shown; level 0 is a top row.
 */
public class Node {

    int id;
    int pId;
    String name;
    String label;
    int level;
    boolean expanded;
    Node parent;
    final List<Node> children = new ArrayList<>();

    public String getName() {
        return name;
    }
}

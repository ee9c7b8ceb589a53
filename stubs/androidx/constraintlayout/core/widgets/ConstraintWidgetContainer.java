// Stand-in for androidx constraintlayout core ConstraintWidgetContainer: a small working replacement (a
// widget holding child widgets).
package androidx.constraintlayout.core.widgets;

import java.util.ArrayList;

public class ConstraintWidgetContainer extends ConstraintWidget {
    private final ArrayList<ConstraintWidget> mChildren = new ArrayList<>();

    public ConstraintWidgetContainer() {
    }

    public ConstraintWidgetContainer(int width, int height) {
        super(width, height);
    }

    public void add(ConstraintWidget widget) {
        mChildren.add(widget);
        if (widget.getParent() instanceof ConstraintWidgetContainer && widget.getParent() != this) {
            ((ConstraintWidgetContainer) widget.getParent()).remove(widget);
        }
        widget.setParent(this);
    }

    public void remove(ConstraintWidget widget) {
        mChildren.remove(widget);
        widget.setParent(null);
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return mChildren;
    }

    public void removeAllChildren() {
        for (ConstraintWidget child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }
}

/*
 * A LinearLayout that inflates its own layout into itself, keeps the icon and label views it finds
 * there, and dims while pressed.
 */
package core.selvimex.com.view.category.widget;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public class SingleCategoryItem extends LinearLayout {
    private ImageView icon;
    private TextView label;

    public SingleCategoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SingleCategoryItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * getLayoutId is called from the constructor, so an override runs before the subclass's own
     * fields are set and must not use them.
     */
    void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View container = inflate(context, getLayoutId(), this);
        icon = container.findViewById(ResourceIds.category_icon);
        label = container.findViewById(ResourceIds.category_label);
    }

    public ImageView getCategoryIcon() {
        return icon;
    }

    public TextView getCategoryLabel() {
        return label;
    }

    protected int getLayoutId() {
        return R.layout.single_category;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Half opacity marks the press; release sets full opacity whatever alpha was set before.
        if (pressed) {
            this.setAlpha(0.5f);
        } else {
            this.setAlpha(1f);
        }
    }
}

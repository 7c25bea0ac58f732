package core.selvimex.com.view.category.widget;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;


/**
 * Grid of category items that shows one row while collapsed and every item while expanded, toggled
 * by a drop-down button placed in the last column.
 */
public class CategoryView extends GridLayout {
    private CategoryViewBuilder viewsCreator;
    private CategoryAnimator animator;

    private int textColor;
    private int iconHeight;
    private int dropDownIcon;
    private boolean isExpanded = false;
    private boolean laidOut;

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }


    public void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewGroup.inflate(context, R.layout.category_view, this).findViewById(ResourceIds.category_container);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CategoryView, defStyleAttr, 0);
        try {
            textColor = typedArray.getColor(R.styleable.CategoryView_category_text_color, Color.BLACK);
            dropDownIcon = typedArray.getResourceId(R.styleable.CategoryView_category_drop_down_icon, R.drawable.default_category_expand_icon);
            iconHeight = typedArray.getDimensionPixelSize(R.styleable.CategoryView_category_icon_height, getContext().getResources().getDimensionPixelSize(R.dimen.category_icon_height));
            isExpanded = typedArray.getBoolean(R.styleable.CategoryView_is_expanded, false);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Groups are read and the animator is built once per setViewsCreator, on the first layout
        // after it, because the sizer needs measured item heights; later layouts keep those
        // measurements.
        if (!laidOut && viewsCreator.getGroups() != null) {
            // Requires setViewsCreator to have run before the first layout; otherwise viewsCreator
            // is null here. A builder without items builds no groups, and then nothing is set up.
            CategoryViewBuilder.ItemGroups groups = viewsCreator.getGroups();
            LinearLayout dropDown = groups.dropDown;
            animator = new CategoryAnimator();
            animator.setup(this, groups, textColor, getColumnCount());
            animator.setListener2(viewsCreator);
            // The drop-down exists only when there are more items than columns, so with few items
            // no toggle is wired.
            if (dropDown != null) {
                dropDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isExpanded) {
                            animator.collapse();
                        } else {
                            animator.expand();
                        }
                        // The flag flips after the animation starts, so it always describes the
                        // state the view is moving to.
                        isExpanded = !isExpanded;
                        if (viewsCreator.getListener() != null) {
                            viewsCreator.getListener().unbind(v);
                        }
                    }
                });
            }
        }
        laidOut = true;
    }

    /**
     * Zero-duration toggle; before the first layout there is no animator, so only the flag is
     * stored and buildViews uses it on the next setViewsCreator.
     */
    public void setIsExpandedWithoutAnimation(boolean isExpanded) {
        this.isExpanded = isExpanded;
        if (animator != null) {
            if (isExpanded) {
                animator.expandAnimated(false);
            } else {
                animator.collapseAnimated(false);
            }
        }
    }

    /**
     * Pushes the styled attributes into the builder before building, because the builder reads
     * colour, icon and column count while creating views.
     */
    public void setViewsCreator(CategoryViewBuilder viewsCreator) {
        this.viewsCreator = viewsCreator;
        viewsCreator.setTextColor(textColor);
        viewsCreator.setDropDownIcon(dropDownIcon);
        viewsCreator.setItemIconHeight(iconHeight);
        viewsCreator.setColumnCount(getColumnCount());
        // Clears earlier children so calling this again rebuilds the grid instead of appending,
        // and the next layout sets up the drop-down and the animator for the new views.
        this.removeAllViews();
        laidOut = false;
        viewsCreator.buildViews(CategoryView.this, isExpanded);
        invalidate();
    }


}

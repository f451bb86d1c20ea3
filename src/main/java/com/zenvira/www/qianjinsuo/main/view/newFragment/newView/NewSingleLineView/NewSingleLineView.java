/*
 * Builds a one-row layout entirely in code from XML attributes: a left icon, a column with a
 * content line above a title line, and a right-hand text. Both constructors pass to init, which
 * reads the styleable values by index and then adds the three children in that order, so they sit
 * left to right. Nothing is built when attrs is null, and the setText methods then have no views
 * to use. Text sizes come in as pixel dimensions and are turned into dp before being applied. A
 * colour of 0 counts as unset and is replaced with a default.
 */
package com.zenvira.www.qianjinsuo.main.view.newFragment.newView.NewSingleLineView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;

import org.xutils.common.util.DensityUtil;

public class NewSingleLineView extends LinearLayout {
    private Context context;
    private String contentText;
    private String rightText;
    private String titleText;
    private TextView contentView;
    private TextView titleView;
    private TextView rightView;
    private ImageView leftImageView;
    private int contentColor;
    private int titleColor;
    private int rightColor;
    private int leftImageRes;
    private float contentSize;
    private float titleSize;
    private float rightSize;


    public NewSingleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NewSingleLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        if (attrs != null) {
            // Indices 0 to 9 are read by position, so they must match the order of the
            // NewSingleLineView styleable: content text, size, colour, then title text, size,
            // colour, the icon, then right text, size, colour.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewSingleLineView);
            contentText = a.getString(0);
            contentColor = a.getColor(2, 0);
            // The fallback 18 is a pixel value, just like a declared dimension, and is converted
            // with px2dip when the view is built.
            contentSize = a.getDimension(1, 18);
            titleText = a.getString(3);
            titleColor = a.getColor(5, 0);
            titleSize = a.getDimension(4, 12);
            leftImageRes = a.getResourceId(6, 0);
            rightText = a.getString(7);
            // Because this default is non-zero, the fallback colour in addRightView is used only
            // when the attribute is set to 0.
            rightColor = a.getColor(9, Color.parseColor("#ff722b"));
            rightSize = a.getDimension(8, 12);
            a.recycle();
            // The order of these calls sets the child order: icon first, the text column next, the
            // right text last.
            setupLayout();
            setLeftImagView(leftImageRes);
            buildLayout();
            addRightView(rightText);
        }
    }

    /**
     * Adds a new TextView on each call, so calling it again after init adds a second right-hand
     * text rather than replacing the first.
     */
    public void addRightView(String text) {
        rightView = new TextView(context);
        rightView.setText(text);
        // setTextSize takes scaled pixels by default, so the pixel dimension is converted to a
        // density-independent number first, for example 36 px at density 2 gives 18.
        rightView.setTextSize(DensityUtil.px2dip(rightSize));
        if (rightColor == 0) {
            rightColor = Color.parseColor("#ff772b");
        }
        rightView.setTextColor(rightColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = com.zenvira.www.qianjinsuo.main.utils.DensityUtil.dp2px(context, 25.0F);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightView.setLayoutParams(params);
        addView(rightView);
    }

    private void setupLayout() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(HORIZONTAL);
        setLayoutParams(layoutParams);
    }


    /**
     * Adds a new image on each call; a resId of 0 leaves the image empty but still adds the view
     * and its margin.
     */
    public void setLeftImagView(int resId) {
        leftImageView = new ImageView(context);
        if (resId != 0) {
            leftImageView.setImageResource(resId);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        layoutParams.setMargins(22, 0, 0, 0);
        layoutParams.leftMargin = com.zenvira.www.qianjinsuo.main.utils.DensityUtil.dp2px(context, 25.0F);
        leftImageView.setLayoutParams(layoutParams);
        addView(leftImageView);
    }

    public void createContentView(String content) {
        contentView = new TextView(context);
        contentView.setText(content);
        // Created here but not yet added; buildLayout places this view in the vertical column.
        contentView.setTextSize(DensityUtil.px2dip(contentSize));
        if (contentColor == 0) {
            contentColor = Color.parseColor("#000000");
        }
        contentView.setTextColor(contentColor);
    }

    /**
     * Requires the view to have been built by init, meaning the view was created with attributes.
     */
    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setTitleText(String content) {
        titleView.setText(content);
    }

    public void setRightTextView(String text) {
        rightView.setText(text);
    }

    public void createTitleView(String title) {
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(DensityUtil.px2dip(titleSize));
        if (titleColor == 0) {
            titleColor = Color.parseColor("#000000");
        }
        titleView.setTextColor(titleColor);
    }

    private void buildLayout() {
        createContentView(contentText);
        createTitleView(titleText);
        LinearLayout layout = new LinearLayout(context);
        // Width 0 with weight 3 lets the column take up the space left by the icon and the right
        // text, which wrap their content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.weight = 3.0f;
        params.leftMargin = com.zenvira.www.qianjinsuo.main.utils.DensityUtil.dp2pxByDensity(15.0F);
        layout.setLayoutParams(params);
        layout.setOrientation(VERTICAL);
        // Padding values are raw pixels, not dp, so the spacing shrinks on higher-density screens.
        contentView.setPadding(0, 15, 0, 24);
        layout.addView(contentView);
        titleView.setPadding(0, 0, 32, 15);
        layout.addView(titleView);
        addView(layout);
    }
}

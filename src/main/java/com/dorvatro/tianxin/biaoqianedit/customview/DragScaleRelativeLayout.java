/*
 * Hosts one label element (text, picture, QR code, barcode, line, logo, rectangle, table or date)
 * inside a RotateLayout and lets the user move, resize and rotate it by touch. A drag on the body
 * moves it through touch() and center(). A bottom handle and a right handle resize it through
 * bottom() and right(), and a rotate handle turns it through setRotationDrag(). Position and size
 * live in this view's RelativeLayout.LayoutParams margins and are copied into the shared
 * BiaoQianView model by setWeiZhi() and baoCunWeiZhi(). Only the BiaoQianView constructor sets
 * that model, and setType() reads it to build the content. After a resize, rotateHeight() or
 * rotateWidth() shifts the margins so the rotated box keeps its place on screen.
 */
package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baishi.zxlibrary.activity.CodeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vellarex.rn.printet.util.BitmapUtil;
import com.vellarex.rn.printet.util.LogUtil;
import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.activity.EditCZActivity;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.DateTransforam;
import com.dorvatro.tianxin.biaoqianedit.util.GlideApp;
import com.dorvatro.tianxin.biaoqianedit.util.ToastUtils;

/**
 * draws a selection Rect with rotate and resize handles to change the RelativeLayout size, position and rotation
 */
public class DragScaleRelativeLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * paint for the selection Rect
     */
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Selection state. While true, onDraw draws the red frame and the handle listeners apply their
     * drags; setScale and every ACTION_DOWN on an unlocked element turn it on.
     */
    private boolean isScale = true;
    private ImageView imageDown;
    private ImageView imageRight;
    private RotateLayout rotateLayout;
    /**
     * Inset in dp between this view's bounds and its content and red frame. offsetPx is static, so
     * every instance shares it, and each constructor recomputes it.
     */
    public static final float offset = 10;
    public static float offsetPx;
    /**
     * Raw screen coordinates of the previous touch event. Every handler rewrites them after each
     * move, so each dx/dy is the step since the last event, not since the press.
     */
    protected float lastX, lastY;
    /**
     * Size in dp of each handle view and the starting minimum content size before addCustomView
     * overrides it per type.
     */
    private float min = 20;
    /**
     * Smallest allowed content size in px, not counting the two offsetPx insets; bottom(),
     * right(), juXing() and suoXiao() enforce it.
     */
    private float minHeightPx, minWidthPx;
    /**
     * Used as large negative far-side margins (see the handle listeners); screenHeight already has
     * 2 * offsetPx removed.
     */
    private float screenHeight, screenWidth;
    /**
     * Element type codes. The code checks both the type field and biaoQianView.getType(), so the
     * two must agree.
     */
    public static final int DEFAULT = 0x00;
    public static final int TEXT = 0x01;
    public static final int PIC = 0x02;
    public static final int ERWEIMA = 0x03;
    public static final int YIWEIMA = 0x04;
    public static final int LINE = 0x05;
    public static final int LOGO = 0x06;
    public static final int JUXING = 0x07;
    public static final int BIAOGE = 0x08;
    public static final int RIQI = 0x09;
    private int type;
    private LetterSpacingTextView textView;
    private ImageView imageView;
    public long[] mHits = new long[2];
    private LinearLayout linearLayout;
    private XuShiLineView xuShiLineView;
    private JuXingView juXingView;
    private BiaoGeView biaoGeView;
    /**
     * True when the element is restored from a saved model: addCustomView then reuses the saved
     * margins and size, and setPic keeps the size instead of fitting it to the image.
     */
    boolean isQuChu;
    /**
     * move becomes true once a drag step is nonzero. On ACTION_UP it is copied into moveBefore and
     * cleared. moveBefore is reset only on the next ACTION_DOWN, so a click handler that runs
     * after the up can still tell a drag from a tap.
     */
    boolean move = false;
    boolean moveBefore = false;

    BiaoQianView biaoQianView;
    private OnTextClickListener onTextClickListener;
    private OnJingXiangListener onJingXiangListener;
    private OnThisTouchListener onThisTouchListener;
    /**
     * Working copy of the bounds, taken on ACTION_DOWN. bottom() and right() add each step into
     * oriBottom and oriRight, so the size builds up over the whole drag.
     */
    private float oriLeft;
    private float oriRight;
    private float oriTop;
    private float oriBottom;
    /**
     * Angle label inside the rotate handle; setRotationDrag counter-rotates it so it stays
     * upright.
     */
    private TextView textJiaoDu;


    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public void setOnThisTouchListener(OnThisTouchListener onThisTouchListener) {
        this.onThisTouchListener = onThisTouchListener;
    }

    public void setOnJingXiangListener(OnJingXiangListener onJingXiangListener) {
        this.onJingXiangListener = onJingXiangListener;
    }

    /**
     * Fired when a table cell reports a click; addCustomView wires BiaoGeView's click to it.
     */
    public interface OnTextClickListener {
        void click();
    }

    /**
     * Fired after every body move made by center().
     */
    public interface OnJingXiangListener {
        void jingXiang();
    }

    /**
     * Called on every ACTION_DOWN with this view's id, even when the element is locked.
     */
    public interface OnThisTouchListener {
        void touch(int view);
    }

    public DragScaleRelativeLayout(Context context) {
        super(context);
        setOnTouchListener(this);
        initScreenW_H();
        initView();

    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        initScreenW_H();
        initView();
    }

    public DragScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        initScreenW_H();
        initView();

    }

    /**
     * The only constructor that sets biaoQianView. touch(), the handle listeners and setType() all
     * read it, so the other constructors leave a view that must not get touches or setType().
     */
    public DragScaleRelativeLayout(Context context, BiaoQianView biaoQianView) {
        super(context);
        this.biaoQianView = biaoQianView;
        setOnTouchListener(this);
        initScreenW_H();
        initView();
    }

    /**
     * Converts the dp constants using densityDpi / 160. Example at 320 dpi: min 20 dp gives 40 px
     * and offset 10 dp gives 20 px, so screenHeight is heightPixels - 40.
     */
    protected void initScreenW_H() {
        minHeightPx = dpToPixel(min);
        minWidthPx = dpToPixel(min);
        offsetPx = dpToPixel(offset);
        screenHeight = getResources().getDisplayMetrics().heightPixels - (offsetPx * 2);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

    }


    /**
     * Builds the three handles. Each handle is clickable and its listener returns false, so the
     * handle's own onTouchEvent still consumes ACTION_DOWN; that keeps MOVE and UP events coming
     * to the same listener.
     */
    private void initView() {
        setPadding(1, 1, 1, 1);
        viewRoate = LayoutInflater.from(getContext()).inflate(R.layout.view_xuanzhuan, null);
        viewRoate.setClickable(true);
        // Plain ViewGroup.LayoutParams carry no RelativeLayout rules, so the rotate handle sits in
        // the top-left corner.
        viewRoate.setLayoutParams(new ViewGroup.LayoutParams((int) dpToPixel(min), (int) dpToPixel(min)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation draws the handle above sibling views without elevation, including the
            // RotateLayout that addCustomView adds later.
            viewRoate.setElevation(1);
        }
        textJiaoDu = viewRoate.findViewById(R.id.textJiaoDu);
        addView(viewRoate);
        viewRoate.setOnTouchListener(new OnTouchListener() {

            // Divisor set on ACTION_DOWN that turns finger travel into degrees.
            private float xieBian;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    isScale = true;
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // This is the square root of the plain sum of the content width and height.
                    // Example: content 300 x 100 gives sqrt(400) = 20, so a 40 px finger step
                    // becomes 40 / 20 * 10 = 20 degrees.
                    xieBian = (float) Math.sqrt(Math.abs(getWidth() - offsetPx * 2) + Math.abs(getHeight() - offsetPx * 2));
                    // Angle of the content diagonal, from atan(height / width). Example: 100 / 300
                    // gives about 18 degrees. It tells where the top-left handle points relative
                    // to the centre.
                    double tan = Math.atan((getHeight() - (offsetPx * 2)) / (getWidth() - (offsetPx * 2)));
                    degrees = Math.toDegrees(tan);
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    float dx = (event.getRawX() - lastX) / xieBian * 10;
                    float dy = (event.getRawY() - lastY) / xieBian * 10;
                    if (isScale) {
                        // Picks which screen axis drives rotation from the direction the handle
                        // faces (current rotation plus diagonal angle). Example: rotation 0 and
                        // diagonal 18 give 18, so dragging up (negative dy) raises the angle. At
                        // rotation 80 the sum is 98 and horizontal movement is used.
                        int finalRoate = biaoQianView.getRoate();
                        int handleAngle = (int) degrees;
                        handleAngle = (biaoQianView.getRoate() + handleAngle) % 360;
                        if (handleAngle >= 0 && handleAngle < 45) {
                            finalRoate -= (int) dy;
                        } else if (handleAngle >= 45 && handleAngle < 135) {
                            finalRoate += (int) dx;
                        } else if (handleAngle >= 135 && handleAngle < 225) {
                            finalRoate += (int) dy;
                        } else if (handleAngle >= 225 && handleAngle < 315) {
                            finalRoate -= (int) dx;
                        } else if (handleAngle >= 315 && handleAngle <= 360) {
                            finalRoate -= (int) dy;
                        }
                        // Wrap is a jump to the other end, not a modulo. Example: 362 becomes 0
                        // and -3 becomes 360.
                        if (finalRoate > 360) {
                            finalRoate = 0;
                        }
                        if (finalRoate < 0) {
                            finalRoate = 360;
                        }

                        // Also stores the angle in the model and re-centres the pivot.
                        setRotationDrag(finalRoate);
                    }
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                return false;
            }
        });
        imageDown = new ImageView(getContext());
        LayoutParams downParams = new LayoutParams((int) dpToPixel(min), (int) dpToPixel(min));
        downParams.addRule(CENTER_HORIZONTAL);
        downParams.addRule(ALIGN_PARENT_BOTTOM);
        imageDown.setLayoutParams(downParams);
        imageDown.setImageResource(R.mipmap.shangxia);
        imageDown.setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageDown.setElevation(1);
        }
        addView(imageDown);
        // Bottom handle: bottom() grows or shrinks oriBottom by the signed drag length, then the
        // height is rebuilt from oriBottom - oriTop with the top edge fixed.
        imageDown.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    isScale = true;
                    oriLeft = getLeft();
                    oriRight = getRight();
                    oriTop = getTop();
                    oriBottom = getBottom();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    if (isScale) {
                        bottom(v, dx, dy);
                    }
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                    layoutParams.topMargin = (int) oriTop;
                    layoutParams.height = (int) (oriBottom - oriTop);
                    if (biaoQianView.getType() == DragScaleRelativeLayout.TEXT || biaoQianView.getType() == DragScaleRelativeLayout.RIQI) {
                        layoutParams.width = LayoutParams.WRAP_CONTENT;
                        layoutParams.rightMargin = -(int) screenWidth;
                    }
                    // A negative far-side margin as large as the screen keeps the space
                    // RelativeLayout measures from the start margin to the parent's far edge
                    // bigger than the view, so a view near or past that edge is not shrunk. The
                    // same pattern recurs throughout.
                    layoutParams.bottomMargin = -(int) screenHeight;
                    setWeiZhi(layoutParams);

                    setLayoutParams(layoutParams);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                }
                // Runs only at the end of the drag, while pivotY still holds the centre from
                // before the resize.
                if (action == MotionEvent.ACTION_UP) {
                    rotateHeight();
                }
                return false;
            }
        });

        imageRight = new ImageView(getContext());
        LayoutParams rightParams = new LayoutParams((int) dpToPixel(min), (int) dpToPixel(min));
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        imageRight.setLayoutParams(rightParams);
        imageRight.setImageResource(R.mipmap.zuoyou);
        imageRight.setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageRight.setElevation(1);
        }
        addView(imageRight);
        // Right handle: the same flow as the bottom handle, but on width with the left edge fixed.
        // For text types the height stays wrapped to the text.
        imageRight.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    isScale = true;
                    oriLeft = getLeft();
                    oriRight = getRight();
                    oriTop = getTop();
                    oriBottom = getBottom();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                }
                if (action == MotionEvent.ACTION_MOVE) {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();

                    if (isScale) {
                        right(v, dx, dy);
                        layoutParams.leftMargin = (int) oriLeft;
                        layoutParams.width = (int) (oriRight - oriLeft);
                        if (type == TEXT || type == RIQI) {
                            layoutParams.height = LayoutParams.WRAP_CONTENT;
                            layoutParams.bottomMargin = -(int) screenHeight;

                        }
                        layoutParams.rightMargin = -(int) screenWidth;


                    }
                    setWeiZhi(layoutParams);
                    setLayoutParams(layoutParams);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                if (action == MotionEvent.ACTION_UP) {
                    // rotateWidth must run before setRotationDrag updates pivotX, because it
                    // measures the shift from the old centre.
                    rotateWidth();
                }
                return false;
            }
        });
    }

    private void addDengBi() {
    }

    private double degrees;
    private float pivotX;
    private float pivotY;
    private View viewRoate;

    /**
     * Rotates the vector from the old pivot to the new centre by the current angle and shifts the
     * margins by the difference between the rotated and unrotated vectors, so the rotated content
     * stays put. At 0 degrees the shift is zero.
     */
    private void rotateDengBi() {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        int finalRoate = biaoQianView.getRoate();
        if (isScale) {

            double v = ((getWidth() / 2f) - pivotX) * Math.cos(Math.toRadians(finalRoate)) - (getHeight() / 2f - pivotY) * Math.sin(Math.toRadians(finalRoate));
            double OAJiao1 = (((getWidth() / 2f) - pivotX) - v);
            double OAJiao2 = (getHeight() / 2f - pivotY) * Math.cos(Math.toRadians(finalRoate)) + (getWidth() / 2f - pivotX)
                    * Math.sin(Math.toRadians(finalRoate)) + pivotY - (getHeight() / 2f);

            layoutParams.leftMargin = (int) (getLeft() - OAJiao1);
            layoutParams.topMargin = (int) (getTop() + OAJiao2);

            layoutParams.rightMargin = -(int) screenWidth;
            layoutParams.bottomMargin = -(int) screenHeight;

        }
        setWeiZhi(layoutParams);
        setLayoutParams(layoutParams);
        setRotationDrag(finalRoate);

    }

    /**
     * heightPian is half the height change, because pivotY still holds the old centre. Example: at
     * 0 degrees nothing moves. At 90 degrees with the height grown by 40, heightPian is 20, so
     * leftMargin drops by 20 and topMargin drops by 20.
     */
    private void rotateHeight() {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        if (isScale) {
            float heightPian = (getHeight() / 2f - pivotY);
            layoutParams.leftMargin = (int) (getLeft() - heightPian * Math.sin(Math.toRadians(biaoQianView.getRoate())));
            layoutParams.topMargin = (int) (getTop() + heightPian * Math.cos(Math.toRadians(biaoQianView.getRoate())) - heightPian);

            if (type == TEXT || type == RIQI) {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.bottomMargin = -(int) screenWidth;
            }
            layoutParams.rightMargin = -(int) screenWidth;
            layoutParams.bottomMargin = -(int) screenHeight;

        }
        setWeiZhi(layoutParams);
        setLayoutParams(layoutParams);
        // Re-applies the angle, which also moves the pivot to the new centre for the next resize.
        setRotationDrag(biaoQianView.getRoate());
    }

    private void rotateWidth() {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (isScale) {
            float heightPian = (getWidth() / 2f - pivotX);
            // Same compensation as rotateHeight, along the width. pivotX must still be the old
            // centre here. Example: at 90 degrees with width grown by 40, heightPian is 20,
            // leftMargin drops by 20 and topMargin rises by 20.
            layoutParams.leftMargin = (int) (getLeft() + heightPian * Math.cos(Math.toRadians(biaoQianView.getRoate())) - heightPian);
            layoutParams.topMargin = (int) (getTop() + heightPian * Math.sin(Math.toRadians(biaoQianView.getRoate())));
            if (type == TEXT || type == RIQI) {
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                layoutParams.bottomMargin = -(int) screenHeight;
            }

            layoutParams.rightMargin = -(int) screenWidth;
            layoutParams.bottomMargin = -(int) screenHeight;
        }
        setWeiZhi(layoutParams);
        setLayoutParams(layoutParams);
        setRotationDrag(biaoQianView.getRoate());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is drawn inset by offsetPx, on the same line as the content margins, with a 1
        // dp red stroke.
        if (isScale) {
            paint.setColor(Color.RED);
            paint.setStrokeWidth(dpToPixel(1));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(offsetPx, offsetPx, getWidth() - offsetPx, getHeight() - offsetPx, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // touch() updates state; the listener always returns false so the layout's own
        // onTouchEvent still receives the event.
        if (touch(event)) return false;
        return false;
    }

    public boolean isMoveBefore() {
        return moveBefore;
    }

    public boolean isMove() {
        return move;
    }

    /**
     * ACTION_DOWN resets the move flags and, when unlocked, snapshots bounds and finger position.
     * ACTION_MOVE either shows the lock toast (on every move event) or shifts the view by the
     * step. ACTION_UP records whether a drag happened. BiaoGeView's touch listener also calls
     * this, so a drag on a table moves the whole element.
     */
    private boolean touch(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            moveBefore = false;
            move = false;
            // Locked elements keep their old lastX/lastY, and the move branch never reads them.
            if (!biaoQianView.isSuoDing()) {
                if (biaoGeView != null) {
                    biaoGeView.setMove(false);

                }
                isScale = true;

                oriLeft = getLeft();
                oriRight = getRight();
                oriTop = getTop();
                oriBottom = getBottom();
                lastY = event.getRawY();
                lastX = event.getRawX();
            }
            if (onThisTouchListener != null) {
                onThisTouchListener.touch(getId());

            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (biaoQianView.isSuoDing()) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.yiSuoDingBuNYDLSCZ));
            } else {
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // A step in any direction marks the gesture as a move.
                if (dx != 0 || dy != 0) {
                    if (biaoGeView != null) {
                        biaoGeView.setMove(true);

                    }
                    move = true;
                }
                center((int) dx, (int) dy);
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
        }
        // BiaoGeView gets setMove(false) again so a table tap after a drag is not treated as a
        // move.
        if (action == MotionEvent.ACTION_UP) {
            if (move) {
                LogUtil.LogShitou("DragScaleRelativeLayout--touch", "" + move);
                moveBefore = true;
            }
            move = false;
            if (biaoGeView != null) {
                biaoGeView.setMove(false);

            }
        }
        // Every event redraws the frame, because isScale may have changed on ACTION_DOWN.
        invalidate();
        return false;
    }

    /**
     * Example: Math.PI / 2 gives 90.
     */
    public static double radianToDegree(double radian) {
        return radian * 180 / Math.PI;
    }


    /**
     * Straight-line distance. Example: (0,0) to (3,4) gives 5.
     */
    private float distance4PointF(PointF pf1, PointF pf2) {
        float disX = pf2.x - pf1.x;
        float disY = pf2.y - pf1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);

    }

    /**
     * change self postion
     */
    private void center(int dx, int dy) {
        // Moves by shifting the start margins. Width and height are pinned to the current size so
        // only position changes. The model is updated and the mirror listener is notified after
        // each step.
        int left = getLeft() + dx;
        int top = getTop() + dy;
        int right = getRight() + dx;
        int bottom = getBottom() + dy;
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.rightMargin = Integer.MAX_VALUE;
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = Integer.MAX_VALUE;
        layoutParams.width = getWidth();
        layoutParams.height = getHeight();
        setWeiZhi(layoutParams);

        setLayoutParams(layoutParams);
        if (onJingXiangListener != null)
            onJingXiangListener.jingXiang();
    }

    private void top(View v, int dy) {
        // The compound assignment also writes oriTop. The clamp keeps the content (height minus
        // both insets) at least minHeightPx. Example: oriBottom 300, offsetPx 20, minimum 40 caps
        // oriTop at 220.
        float newTop = oriTop += dy;
        if (oriBottom - newTop - offsetPx * 2 < minHeightPx) {
            oriTop = oriBottom - offsetPx * 2 - minHeightPx;
        }
    }

    private void bottom(View v, float dx, float dy) {
        // The full drag length is used, including any sideways part, and its sign comes from the
        // screen axis the bottom edge faces. Positive rotation turns clockwise, so at 45 to 135
        // degrees the bottom points left and a rightward drag shrinks. Example: at 90 degrees a
        // step of (-3, 4) has length 5 and grows the height by 5.
        float dragLength = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        int finalRoate = biaoQianView.getRoate();
        if (finalRoate >= 0 && finalRoate < 45) {
            dragLength = dy < 0 ? -dragLength : dragLength;
        } else if (finalRoate >= 45 && finalRoate < 135) {
            dragLength = dx > 0 ? -dragLength : dragLength;
        } else if (finalRoate >= 135 && finalRoate < 225) {
            dragLength = dy > 0 ? -dragLength : dragLength;
        } else if (finalRoate >= 225 && finalRoate < 315) {
            dragLength = dx < 0 ? -dragLength : dragLength;
        } else if (finalRoate >= 315 && finalRoate <= 360) {
            dragLength = dy < 0 ? -dragLength : dragLength;
        }
        float newBottom = oriBottom += dragLength;
        // Keeps the content at least minHeightPx tall. Example: oriTop 100, offsetPx 20, minimum
        // 40 gives an oriBottom floor of 180.
        if (newBottom - oriTop - offsetPx * 2 < minHeightPx) {
            oriBottom = oriTop + minHeightPx + offsetPx * 2;
        }
    }

    private void right(View v, float dx, float dy) {
        // Same scheme as bottom() for the right edge. At 45 to 135 degrees the right edge faces
        // down, so an upward drag (negative dy) shrinks.
        float dragLength = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        int finalRoate = biaoQianView.getRoate();
        if (finalRoate >= 0 && finalRoate < 45) {
            dragLength = dx < 0 ? -dragLength : dragLength;
        } else if (finalRoate >= 45 && finalRoate < 135) {
            dragLength = dy < 0 ? -dragLength : dragLength;
        } else if (finalRoate >= 135 && finalRoate < 225) {
            dragLength = dx > 0 ? -dragLength : dragLength;
        } else if (finalRoate >= 225 && finalRoate < 315) {
            dragLength = dy > 0 ? -dragLength : dragLength;
        } else if (finalRoate >= 315 && finalRoate <= 360) {
            dragLength = dx < 0 ? -dragLength : dragLength;
        }
        float newRight = oriRight += dragLength;
        if (newRight - oriLeft - offsetPx * 2 < minWidthPx) {
            oriRight = oriLeft + offsetPx * 2 + minWidthPx;
        }
    }

    private void left(View v, int dx) {
        // Mirror of top() for the left edge, keeping content width at least minWidthPx.
        float newLeft = oriLeft += dx;
        if (oriRight - newLeft - offsetPx * 2 < minWidthPx) {
            oriLeft = oriRight - offsetPx * 2 - minWidthPx;
        }
    }

    /**
     * 设置屏幕宽高
     */
    public void setScreenHeight(float screenHeight) {
        // Replaces the value used for negative bottom margins and vertical centring.
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(float screenWidth) {

        this.screenWidth = screenWidth;
    }

    /**
     * @param suoDing 设置锁定
     */
    public void setSuoDing(boolean suoDing) {
        // setScale(true) right after storing the lock refreshes handle visibility: all handles are
        // hidden when locked, while the frame can stay.
        biaoQianView.setSuoDing(suoDing);
        setScale(true);

    }

    /**
     * @param scale 显示大小放大图标
     */
    public void setScale(boolean scale) {

        // Handle visibility is refreshed on every call. The early return skips only the state
        // write and redraw when selection is already on.
        if (!biaoQianView.isSuoDing()) {
            setImgVisible(scale);
        } else {
            setImgVisible(false);
        }
        if (scale) {
            if (isScale) {
                return;
            }
        }
        isScale = scale;
        invalidate();
    }

    public boolean isScale() {
        return isScale;
    }

    private void setImgVisible(boolean visible) {

        if (visible) {
            // Text and date elements have no bottom handle because their height follows the
            // wrapped text.
            if (type != TEXT && type != RIQI) {
                imageDown.setVisibility(VISIBLE);
                imageRight.setVisibility(VISIBLE);
                viewRoate.setVisibility(VISIBLE);

            } else {
                imageRight.setVisibility(VISIBLE);
                viewRoate.setVisibility(VISIBLE);
                viewRoate.setVisibility(VISIBLE);
                imageDown.setVisibility(GONE);

            }
        } else {
            imageDown.setVisibility(GONE);
            viewRoate.setVisibility(GONE);
            imageRight.setVisibility(GONE);
        }
    }

    public void setMinWidthPx(int minWidthPx) {
        // 40 px is added to the value passed in. Example: 100 gives 140.
        this.minWidthPx = minWidthPx + 40;
    }

    public void setMinHeightPx(int minHeightPx) {
        this.minHeightPx = minHeightPx + 40;
    }

    public int getType() {
        return type;
    }

    /**
     * Must be called after this view has RelativeLayout.LayoutParams, because addCustomView casts
     * and edits getLayoutParams().
     */
    public void setType(int type, boolean isQuChu) {
        this.type = type;
        addCustomView(isQuChu);
    }

    private void addCustomView(boolean isQuChu) {
        this.isQuChu = isQuChu;
        RelativeLayout.LayoutParams layoutParams;
        // The content fills this view minus offsetPx on each side, so it sits inside the red
        // frame. Text and date content wrap their height.
        if (biaoQianView.getType() == DragScaleRelativeLayout.TEXT || biaoQianView.getType() == DragScaleRelativeLayout.RIQI) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        layoutParams.leftMargin = (int) offsetPx;
        layoutParams.rightMargin = (int) offsetPx;
        layoutParams.bottomMargin = (int) offsetPx;
        layoutParams.topMargin = (int) offsetPx;
        rotateLayout = new RotateLayout(getContext());

        rotateLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) getLayoutParams();
        switch (type) {
            case TEXT:
                imageDown.setVisibility(GONE);
                imageRight.setVisibility(VISIBLE);
                textView = new LetterSpacingTextView(getContext());
                LogUtil.LogShitou("DragScaleRelativeLayout--addCustomView", "" + Build.VERSION.SDK_INT);
                textView.setText(biaoQianView.getText());
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, biaoQianView.getZiTiSize() * 3f);
                textView.setSpacing(biaoQianView.getZiJianJu());
                textView.setLineSpacing(0f, biaoQianView.getHangJianJu());
                textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Alignment runs before the font styles because it resets the text from the model;
                // run after xieTi it would drop the trailing space that italics add.
                shuiPingDuiQi();
                rotateLayout.addView(textView);
                cuTi();
                xieTi();
                xiaHuaXian();
                shanChuXian();
                setWhiteBlack(biaoQianView.isBlackBg());
                // measure(0, 0) is unconstrained, so the width is the unwrapped text width.
                // Example: text 200 px wide with offsetPx 20 gives a view width of 242. Both
                // minimums come from the measured height.
                textView.measure(0, 0);
                minHeightPx = textView.getMeasuredHeight() + 1;
                minWidthPx = textView.getMeasuredHeight() + 1;
                layoutParams1.width = (int) (textView.getMeasuredWidth() + 2 * offsetPx + 2);
                layoutParams1.height = LayoutParams.WRAP_CONTENT;
                break;
            case PIC:
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;

                imageView.setLayoutParams(layoutParams);
                setTuPian();
                rotateLayout.addView(imageView);
                break;
            case ERWEIMA:
                imageView = new ImageView(getContext());
                setErWeiMa();
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;

                imageView.setLayoutParams(layoutParams);

                rotateLayout.addView(imageView);
                break;
            case YIWEIMA:
                linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                textView = new LetterSpacingTextView(getContext());

                // The time-based value becomes the view id of the barcode caption.
                int textYiWeiMaID = (int) System.currentTimeMillis();
                textView.setId(textYiWeiMaID);
                textView.setText(biaoQianView.getText());
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, biaoQianView.getZiTiSize() * 3f);
                textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                cuTi();
                xieTi();
                xiaHuaXian();
                shanChuXian();
                shuiPingDuiQi();
                imageView = new ImageView(getContext());
                setYiWeiMa();
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Weight 1 lets the barcode image take whatever height the caption leaves.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                wenZiWeiZhi();
                // Only for that font file, the caption gets bottom padding equal to the font size.
                if (TextUtils.equals(biaoQianView.getZiTiFile(), "MINGLIU.TTF")) {
                    textView.setPadding(0, 0, 0, (int) biaoQianView.getZiTiSize());
                }
                rotateLayout.addView(linearLayout);
                layoutParams1.width = 600;
                layoutParams1.height = 300;

                break;
            case LINE:
                // The dash interval is scaled by EditCZActivity.danWeiMM; style 0 means a solid
                // line.
                xuShiLineView = new XuShiLineView(getContext(), biaoQianView.getXuShiJianGe() * EditCZActivity.danWeiMM, biaoQianView.getXianTiaoYangShi() == 0);
                xuShiLineView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                rotateLayout.addView(xuShiLineView);
                // Minimums of 1 px let a line be shrunk to hairline thickness.
                minHeightPx = 1;
                minWidthPx = 1;
                layoutParams1.width = (int) (dpToPixel(min) + 20 * EditCZActivity.danWeiMM);
                layoutParams1.height = (int) (dpToPixel(min) + 0.5f * EditCZActivity.danWeiMM);
                break;
            case LOGO:
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(layoutParams);
                setTuPian();
                rotateLayout.addView(imageView);
                break;
            case JUXING:
                juXingView = new JuXingView(getContext(), biaoQianView.isTianChong(), biaoQianView.getJuXingXianTiaoKuanDu() * EditCZActivity.danWeiMM, biaoQianView.getJuXingXingZhuang(), biaoQianView.getRadius() * EditCZActivity.danWeiMM);
                juXingView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                rotateLayout.addView(juXingView);
                // A rectangle cannot shrink below twice its stroke width. A circle (YUAN) starts
                // square at 400 x 400, any other shape at 400 x 200.
                minHeightPx = biaoQianView.getJuXingXianTiaoKuanDu() * 2;
                minWidthPx = biaoQianView.getJuXingXianTiaoKuanDu() * 2;
                if (biaoQianView.getJuXingXingZhuang() != JuXingView.YUAN) {
                    layoutParams1.width = 400;
                    layoutParams1.height = 200;
                } else {
                    layoutParams1.width = 400;
                    layoutParams1.height = 400;

                }
                break;
            case BIAOGE:
                biaoGeView = new BiaoGeView(getContext(), biaoQianView);
                biaoGeView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // When restoring, the table is rebuilt from the saved model.
                if (isQuChu)
                    biaoGeView.reSet(biaoQianView);
                biaoGeView.setOnTextChangeListener(new BiaoGeView.OnTextChangeListener() {
                    @Override
                    public void text(String text, int i) {
                        // Cell edits are written straight into the model list at index i.
                        biaoQianView.getBiaoGeTextList().set(i, text);
                    }
                });
                biaoGeView.setOnTextClickListener(new BiaoGeView.OnTextClickListener() {
                    @Override
                    public void click() {
                        if (onTextClickListener != null) {
                            onTextClickListener.click();
                        }
                    }
                });
                biaoGeView.setOnTouchListener(new BiaoGeView.OnTouchListener() {
                    @Override
                    public void touch(View v, MotionEvent event) {
                        DragScaleRelativeLayout.this.touch(event);

                    }
                });
                rotateLayout.addView(biaoGeView);
                layoutParams1.width = 600;
                layoutParams1.height = 300;
                break;
            case RIQI:
                imageDown.setVisibility(GONE);
                imageRight.setVisibility(VISIBLE);
                textView = new LetterSpacingTextView(getContext());
                setDate();
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, biaoQianView.getZiTiSize() * 3f);
                textView.setSpacing(biaoQianView.getZiJianJu());
                textView.setLineSpacing(0f, biaoQianView.getHangJianJu());
                cuTi();
                xieTi();
                xiaHuaXian();
                shanChuXian();
                setWhiteBlack(biaoQianView.isBlackBg());
                textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                shuiPingDuiQi();
                rotateLayout.addView(textView);
                textView.measure(0, 0);
                minHeightPx = textView.getMeasuredHeight() + 1;
                minWidthPx = textView.getMeasuredHeight() + 1;
                layoutParams1.width = (int) (textView.getMeasuredWidth() + 2 * offsetPx + 2);
                layoutParams1.height = LayoutParams.WRAP_CONTENT;
                break;
        }
        // Restoring copies the saved margins and size. Text and date keep the wrapped height
        // chosen above and get the usual negative bottom margin instead of the saved one.
        if (isQuChu) {
            layoutParams1.leftMargin = (int) biaoQianView.getLeftMargin();
            layoutParams1.rightMargin = (int) biaoQianView.getRightMargin();
            layoutParams1.topMargin = (int) biaoQianView.getTopMargin();
            layoutParams1.width = (int) biaoQianView.getLywidth();
            if (type != TEXT && type != RIQI) {
                layoutParams1.bottomMargin = (int) biaoQianView.getBottomMargin();
                layoutParams1.height = (int) biaoQianView.getLyheight();
            } else {
                layoutParams1.bottomMargin = (int) -screenHeight;

            }
        } else {
            // For a new element, the real bounds exist only after the first layout pass, so the
            // model and the rotation pivot are set in a posted runnable.
            post(new Runnable() {
                @Override
                public void run() {
                    biaoQianView.setTop(getTop());
                    biaoQianView.setLeft(getLeft());
                    biaoQianView.setWidth(getWidth());
                    biaoQianView.setHeight(getHeight());
                    setRotationDrag(biaoQianView.getRoate());
                }
            });
        }
        // Must follow the switch, because it uses the content view created for this type.
        setBg();

        addView(rotateLayout);
        // Rotation is applied again after layout so the pivot uses the measured centre.
        post(new Runnable() {
            @Override
            public void run() {
                setRotationDrag(biaoQianView.getRoate());
            }
        });


        // Sets handle visibility from the saved lock state.
        setSuoDing(biaoQianView.isSuoDing());
    }

    public void setDate() {
        // Formats the model date in the chosen date style; a date element's height then re-wraps
        // to the new text.
        textView.setText(DateTransforam.getDateText(getContext(), biaoQianView.getRiQiYangShi(), biaoQianView.getDate()));
        if (RIQI == biaoQianView.getType()) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.bottomMargin = -(int) screenHeight;
            setLayoutParams(layoutParams);

        }
    }

    /**
     * Picture, logo and QR code redraw their bitmaps, because their background is painted into the
     * bitmap, not set on a view.
     */
    public void setBg() {

        switch (biaoQianView.getType()) {
            case DragScaleRelativeLayout.TEXT:
                textView.setBackgroundColor(biaoQianView.isWhiteBg() ? Color.WHITE : Color.TRANSPARENT);
                break;
            case DragScaleRelativeLayout.PIC:
                setTuPian();

                break;
            case DragScaleRelativeLayout.ERWEIMA:
                setErWeiMa();

                break;
            case DragScaleRelativeLayout.YIWEIMA:
                linearLayout.setBackgroundColor(biaoQianView.isWhiteBg() ? Color.WHITE : Color.TRANSPARENT);

                break;
            case DragScaleRelativeLayout.LINE:
                xuShiLineView.setBackgroundColor(biaoQianView.isWhiteBg() ? Color.WHITE : Color.TRANSPARENT);

                break;
            case DragScaleRelativeLayout.LOGO:
                setTuPian();

                break;
            case DragScaleRelativeLayout.JUXING:
                juXingView.setBackgroundColor(biaoQianView.isWhiteBg() ? Color.WHITE : Color.TRANSPARENT);
                break;
            case DragScaleRelativeLayout.BIAOGE:
                biaoGeView.setBackgroundColor(biaoQianView.isWhiteBg() ? Color.WHITE : Color.TRANSPARENT);

                break;
            case DragScaleRelativeLayout.RIQI:
                textView.setBackgroundColor(biaoQianView.isWhiteBg() ? Color.WHITE : Color.TRANSPARENT);

                break;
        }
    }

    /**
     * Top and left come from the new params, but width and height come from the current layout, so
     * they reflect the last completed layout pass.
     */
    private void setWeiZhi(LayoutParams layoutParams1) {
        biaoQianView.setTop(layoutParams1.topMargin);
        biaoQianView.setLeft(layoutParams1.leftMargin);
        biaoQianView.setWidth(getWidth());
        biaoQianView.setHeight(getHeight());

    }

    public boolean isSuoDing() {
        return biaoQianView.isSuoDing();
    }

    /**
     * @param dp 转化成px
     */
    public float dpToPixel(float dp) {
        // Example: 20 dp at 480 dpi gives 60 px.
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }


    public BiaoQianView getBiaoQianView() {
        return biaoQianView;
    }


    public LetterSpacingTextView getTextView() {
        return textView;
    }

    /**
     * Refreshes the text and, for code types, regenerates the image from the new text.
     */
    public void setText() {
        if (textView != null) {
            textView.setText(biaoQianView.getText());
            shuiPingDuiQi();
        }
        if (biaoQianView.getType() == DragScaleRelativeLayout.YIWEIMA) {
            setYiWeiMa();

        }
        if (biaoQianView.getType() == DragScaleRelativeLayout.ERWEIMA) {
            setErWeiMa();

        }
    }

    public void setYiWeiMa() {
        try {
            // Barcode drawn at 600 x 300. A null result or any exception shows the error image
            // instead.
            Bitmap mBitmap = CodeUtils.getBarCodeWithoutPadding(biaoQianView.getBianMaMode(), biaoQianView.getText(), 600, 300);
            if (mBitmap != null)
                imageView.setImageBitmap(mBitmap);
            else {
                imageView.setImageResource(R.mipmap.mistake);
            }
        } catch (Exception e) {
            imageView.setImageResource(R.mipmap.mistake);
        }
    }

    /**
     * Snapshots the layout params into the saved fields that addCustomView restores when isQuChu
     * is true. Text and date skip height and bottom margin because their height wraps.
     */
    public void baoCunWeiZhi() {
        LayoutParams layoutParams1 = (LayoutParams) getLayoutParams();
        biaoQianView.setLeftMargin(layoutParams1.leftMargin);
        biaoQianView.setRightMargin(layoutParams1.rightMargin);
        biaoQianView.setTopMargin(layoutParams1.topMargin);
        if (biaoQianView.getType() != DragScaleRelativeLayout.TEXT && biaoQianView.getType() != DragScaleRelativeLayout.RIQI) {
            biaoQianView.setLyheight(layoutParams1.height);
            biaoQianView.setBottomMargin(layoutParams1.bottomMargin);
        }
        biaoQianView.setLywidth(layoutParams1.width);

        biaoQianView.setTop(layoutParams1.topMargin);
        biaoQianView.setLeft(layoutParams1.leftMargin);
        biaoQianView.setWidth(getWidth());
        biaoQianView.setHeight(getHeight());
    }

    public void left() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin = (int) biaoQianView.getLeft();
        layoutParams.rightMargin = -(int) screenWidth;
        setLayoutParams(layoutParams);
    }

    public void top() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.topMargin = (int) biaoQianView.getTop();
        layoutParams.bottomMargin = -(int) screenHeight;
        setLayoutParams(layoutParams);
    }

    /**
     * Applies the model width and then re-applies rotation and the width compensation.
     */
    public void width() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = (int) biaoQianView.getWidth();
        layoutParams.rightMargin = -(int) screenWidth;
        setLayoutParams(layoutParams);
        rotateWidth();
    }

    public void height() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.height = (int) biaoQianView.getHeight();
        layoutParams.bottomMargin = -(int) screenHeight;
        setLayoutParams(layoutParams);
        rotateHeight();
    }


    /**
     * Letter spacing changes the text size, so text and date elements re-wrap their height.
     */
    public void ziJianJu() {
        textView.setSpacing(biaoQianView.getZiJianJu());
        if (biaoQianView.getType() == DragScaleRelativeLayout.TEXT || biaoQianView.getType() == DragScaleRelativeLayout.RIQI) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.bottomMargin = -(int) screenHeight;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
        }
    }

    public void hangJianJu() {
        if (biaoQianView.getType() == DragScaleRelativeLayout.TEXT || biaoQianView.getType() == DragScaleRelativeLayout.RIQI) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.bottomMargin = -(int) screenHeight;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
        }
        // The model value is the line-spacing multiplier; no extra spacing is added.
        textView.setLineSpacing(0f, biaoQianView.getHangJianJu());
    }

    public void ziTiDaXiao() {
        if (biaoQianView.getType() == DragScaleRelativeLayout.TEXT || biaoQianView.getType() == DragScaleRelativeLayout.RIQI) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.bottomMargin = -(int) screenHeight;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, biaoQianView.getZiTiSize() * 3f);

    }

    public void shuiPingDuiQi() {
        // 0 is left, 1 centred horizontally, 2 right. 3 drops letter spacing, replaces the text
        // while the setFenSan flag is off, then turns it on. Other values leave alignment
        // unchanged but still re-wrap the height.
        switch (biaoQianView.getShuiPingDuiQi()) {
            case 0:
                textView.setSpacing(biaoQianView.getZiJianJu());
                textView.setFenSan(false);
                textView.setText(biaoQianView.getText());
                textView.setGravity(Gravity.LEFT);

                break;
            case 1:
                textView.setSpacing(biaoQianView.getZiJianJu());
                textView.setFenSan(false);
                textView.setText(biaoQianView.getText());
                textView.setGravity(Gravity.CENTER_HORIZONTAL);

                break;
            case 2:
                textView.setSpacing(biaoQianView.getZiJianJu());
                textView.setFenSan(false);
                textView.setText(biaoQianView.getText());
                textView.setGravity(Gravity.RIGHT);

                break;
            case 3:
                textView.setSpacing(0);
                textView.setFenSan(false);
                textView.setText(biaoQianView.getText());
                textView.setFenSan(true);
                break;
        }
        if (TEXT == biaoQianView.getType() || RIQI == biaoQianView.getType()) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.bottomMargin = -(int) screenHeight;
            setLayoutParams(layoutParams);

        }

    }

    /**
     * The context must be an EditCZActivity, since the font comes from its getFont. An empty font
     * name falls back to the default file. Bold sets both the bold style and fake bold on the
     * paint, and keeps italic when it is set.
     */
    public void cuTi() {
        boolean cuTi = biaoQianView.getCuTi();
        boolean xieTi = biaoQianView.getXieTi();
        String ziTiFile = biaoQianView.getZiTiFile();
        if (TextUtils.isEmpty(ziTiFile)) {
            ziTiFile = "weiruan.ttf";
        }
        Typeface fontX = ((EditCZActivity) getContext()).getFont(ziTiFile);
        if (cuTi) {
            textView.getPaint().setFakeBoldText(true);
            //<!--0 无（一般） 1 加粗  2斜体 3加粗加斜体-->
            textView.setTypeface(fontX, xieTi ? Typeface.BOLD_ITALIC : Typeface.BOLD);

        } else {
            textView.getPaint().setFakeBoldText(false);
            textView.setTypeface(fontX, xieTi ? Typeface.ITALIC : Typeface.NORMAL);
        }
    }

    /**
     * Works on the displayed text, not the model text. Italic appends one space; non-italic
     * removes one trailing space if present.
     */
    public void xieTi() {
        boolean cuTi = biaoQianView.getCuTi();
        boolean xieTi = biaoQianView.getXieTi();
        String s = textView.getText() + "";
        String ziTiFile = biaoQianView.getZiTiFile();
        if (TextUtils.isEmpty(ziTiFile)) {
            ziTiFile = "weiruan.ttf";
        }
        Typeface fontX = ((EditCZActivity) getContext()).getFont(ziTiFile);
        if (xieTi) {
            textView.setText(s + " ");
            textView.setTypeface(fontX, cuTi ? Typeface.BOLD_ITALIC : Typeface.ITALIC);
        } else {
            if (s.endsWith(" ")) {
                s = s.substring(0, s.length() - 1);
                textView.setText(s);
            }
            textView.setTypeface(fontX, cuTi ? Typeface.BOLD : Typeface.NORMAL);

        }
    }

    public void xiaHuaXian() {
        boolean huaXian = biaoQianView.getXiaHuaXian();
        boolean shanChuXian = biaoQianView.getShanChuXian();

        // The paint's other flags (fake bold from cuTi, anti-aliasing) are kept. Both this method
        // and shanChuXian set both lines from both model values, so either can run alone.
        int flags = textView.getPaint().getFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        // Example: underline on and strike-through off keeps the other flags and adds
        // anti-aliasing and the underline flag.
        if (huaXian) {
            textView.getPaint().setFlags(flags | (shanChuXian ? Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG : Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG));
        } else {
            textView.getPaint().setFlags(flags | (shanChuXian ? Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG : 0));

        }
        textView.invalidate();
    }


    /**
     * Same flag logic as xiaHuaXian, reached from the strike-through setting.
     */
    public void shanChuXian() {
        boolean shanChuXian = biaoQianView.getShanChuXian();
        boolean xiaHuaXian = biaoQianView.getXiaHuaXian();

        int flags = textView.getPaint().getFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        if (shanChuXian) {
            textView.getPaint().setFlags(flags | (xiaHuaXian ? Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG : Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));

        } else {
            textView.getPaint().setFlags(flags | (xiaHuaXian ? Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG : 0));

        }
        textView.invalidate();
    }


    /**
     * Rebuilds the barcode column: 0 shows only the image (the caption is added but gone), 1 puts
     * the caption above the image, and 2 puts it below. Any other value leaves the column empty.
     */
    public void wenZiWeiZhi() {
        linearLayout.removeAllViews();
        switch (biaoQianView.getWenZiWeiZhi()) {
            case 0:
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                textView.setVisibility(GONE);
                break;
            case 1:
                textView.setVisibility(VISIBLE);
                linearLayout.addView(textView);
                linearLayout.addView(imageView);
                break;
            case 2:
                textView.setVisibility(VISIBLE);
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                break;
        }

    }

    public void setErWeiMa() {
        Bitmap qrBitmap;
        try {
            // A 400 x 400 QR code is built with the model's error-correction level and encoding
            // mode, then drawn over a white or transparent fill so the background option shows.
            // Any exception shows the error image.
            qrBitmap = CodeUtils.createImage(biaoQianView.getText(), biaoQianView.getJiuCuoJiBie(), biaoQianView.getBianMaMode(), 400, 400, null);
            Bitmap bitmap = Bitmap.createBitmap(qrBitmap.getWidth(), qrBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawColor(biaoQianView.isWhiteBg() ? Color.WHITE : Color.TRANSPARENT);

            canvas.drawBitmap(qrBitmap, 0, 0, paint);
            imageView.setImageBitmap(bitmap);

        } catch (Exception e) {
            imageView.setImageResource(R.mipmap.mistake);
        }


    }

    public void setTuPian() {
        // When getPingPu() is false, the image keeps its aspect ratio through fitCenter; otherwise
        // FIT_XY stretches it to the content box. In both cases the loaded bitmap goes to setPic.
        if (!biaoQianView.getPingPu()) {

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideApp.with(getContext()).asBitmap().load(biaoQianView.getImgPath()).fitCenter().placeholder(R.mipmap.ic_empty).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    setPic(resource);
                }
            });
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideApp.with(getContext()).asBitmap().load(biaoQianView.getImgPath()).placeholder(R.mipmap.ic_empty).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    setPic(resource);

                }
            });
        }
    }

    private void setPic(Bitmap resource) {
        // For a new element, the view is sized to the image's aspect ratio, 400 px wide before
        // first layout. Example: width 400 with an 800 x 600 image gives height 300.
        if (!isQuChu) {
            LogUtil.LogShitou("DragScaleRelativeLayout--setPic", "" + getWidth());
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            int width;
            if (getWidth() == 0)
                width = 400;
            else {
                width = getWidth();
            }
            layoutParams.width = width;
            layoutParams.height = (int) ((float) width * resource.getHeight() / resource.getWidth());
            setLayoutParams(layoutParams);

        }
        // The image is redrawn over the background fill so the white-background option is baked in
        // before the color mode is applied.
        Bitmap bitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(),
                Bitmap.Config.ARGB_8888); //创建一个空的和原图一样大小的图片
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawColor(biaoQianView.isWhiteBg() ? Color.WHITE : Color.TRANSPARENT);

        canvas.drawBitmap(resource, 0, 0, paint);
        // 0 and unknown values keep the colours, 1 and 3 convert to grayscale, and 2 uses
        // BitmapUtil.convertToBMW with 100 as its last argument.
        switch (biaoQianView.getColorMode()) {
            case 0:
                imageView.setImageBitmap(bitmap);
                break;
            case 1:
                imageView.setImageBitmap(BitmapUtil.toGrayscale(bitmap));

                break;
            case 2:
                imageView.setImageBitmap(BitmapUtil.convertToBMW(bitmap, bitmap.getWidth(), bitmap.getHeight(), 100));
                break;
            case 3:
                imageView.setImageBitmap(BitmapUtil.toGrayscale(bitmap));
                break;
            default:
                imageView.setImageBitmap(bitmap);
                break;
        }

    }

    public void xianTiaoYangShi() {
        // Style 0 makes the line solid; any other style sets the dash interval, scaled by
        // EditCZActivity.danWeiMM.
        if (biaoQianView.getXianTiaoYangShi() == 0)
            xuShiLineView.setShiXian();
        else {
            xuShiLineView.setJianGe(biaoQianView.getXuShiJianGe() * EditCZActivity.danWeiMM);
        }

    }

    /**
     * A new stroke width resets both minimums to twice that width and grows the view on any axis
     * whose content is below the new minimum, before the shape is redrawn.
     */
    public void juXing() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        minHeightPx = biaoQianView.getJuXingXianTiaoKuanDu() * 2;
        minWidthPx = biaoQianView.getJuXingXianTiaoKuanDu() * 2;
        if (getWidth() - offsetPx * 2 < minWidthPx) {
            layoutParams.width = (int) (minWidthPx + offsetPx * 2);
            layoutParams.rightMargin = -(int) screenWidth;
        }
        if (getHeight() - offsetPx * 2 < minHeightPx) {
            layoutParams.height = (int) (minHeightPx + offsetPx * 2);
            layoutParams.bottomMargin = -(int) screenHeight;
        }
        setLayoutParams(layoutParams);
        juXingView.reSet(biaoQianView.getJuXingXingZhuang(), biaoQianView.isTianChong(), biaoQianView.getJuXingXianTiaoKuanDu() * EditCZActivity.danWeiMM, biaoQianView.getRadius() * EditCZActivity.danWeiMM);
    }

    public void biaoGe() {
        biaoGeView.reSet(biaoQianView);
    }

    public void fangDa() {
        // The height step keeps the aspect ratio while the width grows by 5 px. Example: 300 x 150
        // gives a step of 2.5, truncated to 2, so the new size is 305 x 152. Text and date are
        // skipped because their size follows the text.
        float heightStep = (float) getHeight() * 5 / (float) getWidth();
        if (biaoQianView.getType() == DragScaleRelativeLayout.TEXT || biaoQianView.getType() == DragScaleRelativeLayout.RIQI) {
            return;
        }
        if (isScale) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.width = getWidth() + 5;
            layoutParams.height = getHeight() + (int) heightStep;

            layoutParams.rightMargin = -(int) screenWidth;
            layoutParams.bottomMargin = -(int) screenHeight;
            setWeiZhi(layoutParams);
            setLayoutParams(layoutParams);
        }

    }

    public void suoXiao() {
        // Stops once either content side is at its minimum. If a 5 px step would cross a minimum,
        // the size snaps to that minimum with the ratio kept. Example: 400 x 200 with minimums of
        // 40 becomes 395 x 198.
        float heightStep = (float) getHeight() * 5 / (float) getWidth();

        if (biaoQianView.getType() == DragScaleRelativeLayout.TEXT || biaoQianView.getType() == DragScaleRelativeLayout.RIQI) {
            return;
        }
        if (isScale) {
            if (getHeight() - offsetPx * 2 <= minHeightPx) {
                return;
            }
            if (getWidth() - offsetPx * 2 <= minWidthPx) {
                return;
            }
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            if (getHeight() - 5 < minHeightPx) {
                layoutParams.width = (int) (minHeightPx * getWidth() / getHeight());
                layoutParams.height = (int) (minHeightPx);
            } else if (getWidth() - 5 < minWidthPx) {
                layoutParams.width = (int) (minWidthPx);
                layoutParams.height = (int) (minWidthPx * getHeight() / getWidth());
            } else {
                layoutParams.width = getWidth() - 5;
                layoutParams.height = getHeight() - (int) heightStep;
            }
            layoutParams.rightMargin = -(int) screenWidth;
            layoutParams.bottomMargin = -(int) screenHeight;
            setWeiZhi(layoutParams);
            setLayoutParams(layoutParams);

        }
    }


    public float getMinWidthPx() {
        return minWidthPx;
    }

    public float getMinHeightPx() {
        return minHeightPx;
    }


    public void setRotationDrag(int finalRoate) {
        // Stores the angle in the model and shows it on the handle, counter-rotated so the label
        // reads upright.
        biaoQianView.setRoate(finalRoate);
        textJiaoDu.setText(finalRoate + "°");
        textJiaoDu.setRotation(-finalRoate);

        // pivotX and pivotY are kept for rotateHeight and rotateWidth. After a resize they still
        // hold the previous centre until this runs again.
        pivotX = getWidth() / 2f;
        pivotY = getHeight() / 2f;
        setPivotX(pivotX);
        setPivotY(pivotY);
        setRotation(finalRoate);

    }

    public void shuiPingJuZhong() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Centres within screenWidth. Example: 1080 wide and a 300 px view give leftMargin 390;
        // the right margin ends as the usual negative value.
        layoutParams.leftMargin = (int) (screenWidth / 2f - getWidth() / 2f);
        layoutParams.rightMargin = (int) (screenWidth / 2f - getWidth() / 2f);
        layoutParams.rightMargin = -(int) screenWidth;
        biaoQianView.setLeft(layoutParams.leftMargin);
        setLayoutParams(layoutParams);
    }

    public void chuiZhiJuZhong() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Centres within screenHeight, which already excludes the two insets.
        layoutParams.topMargin = (int) (screenHeight / 2f - getHeight() / 2f);
        layoutParams.bottomMargin = (int) (screenHeight / 2f - getHeight() / 2f);
        layoutParams.bottomMargin = -(int) screenHeight;

        biaoQianView.setTop(layoutParams.topMargin);
        setLayoutParams(layoutParams);
    }

    /**
     * The top-most and bottom-most flags are only stored in the model; nothing in this view
     * reorders children.
     */
    public boolean isZhiDing() {
        return biaoQianView.isZhiDing();
    }

    public void setZhiDing(boolean zhiDing) {
        biaoQianView.setZhiDing(zhiDing);
    }

    public boolean isZhiDi() {
        return biaoQianView.isZhiDi();
    }

    public void setZhiDi(boolean zhiDi) {
        biaoQianView.setZhiDi(zhiDi);
    }

    public BiaoGeView getBiaoGeView() {
        return biaoGeView;
    }

    public void setWhiteBlack(boolean whiteBlack) {
        // Black mode shows white text on a black RotateLayout; otherwise black text on a
        // transparent one. It only takes effect for types that created textView.
        biaoQianView.setBlackBg(whiteBlack);
        if (textView != null) {
            if (whiteBlack) {
                textView.setTextColor(Color.WHITE);
                rotateLayout.setBackgroundColor(Color.BLACK);
            } else {
                textView.setTextColor(Color.BLACK);
                rotateLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}

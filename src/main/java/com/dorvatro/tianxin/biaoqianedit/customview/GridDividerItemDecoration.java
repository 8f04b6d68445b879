package com.dorvatro.tianxin.biaoqianedit.customview;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 自定义grid item 分割线
 */
public class GridDividerItemDecoration extends Y_DividerItemDecoration {

    float side=0,middle=0;
    int num=0;
    public GridDividerItemDecoration(Context context,float side,float middle,int num) {
        super(context);

        this.side=side;
        this.middle=middle;
        this.num=num;

    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider=null;
        // num is the column count and must not be zero, or the modulo throws. With num 1 the
        // column is always 0, so the first branch always applies, and its right edge is outer too.
        int column=itemPosition%num;
        // Outer edges get the full side width and inner edges get side/2, so neighbouring items
        // together leave a gap of side. For example, side 10 gives 10 at the outer edges and 5+5
        // between columns.
        if (column==0){
            divider = new Y_DividerBuilder()
                    .setLeftSideLine(true, 0,side,0f, 0f)
                    .setBottomSideLine(true, 0,middle,0f, 0f)
                    .setRightSideLine(true, 0, num==1 ? side : side/2f, 0f, 0f)
                    .create();
        }
        else if (column==num-1){
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, 0,side,0f, 0f)
                    .setBottomSideLine(true, 0,middle,0f, 0f)
                    .setLeftSideLine(true, 0, side/2f, 0f, 0f)
                    .create();
        }else {
            divider = new Y_DividerBuilder()
                    .setLeftSideLine(true, 0,side/2f,0f, 0f)
                    .setBottomSideLine(true, 0,middle,0f, 0f)
                    .setRightSideLine(true, 0, side/2f, 0f, 0f)
                    .create();
        }

        return divider;
    }
}

package com.dorvatro.tianxin.biaoqianedit.viewcontrol;

import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.customview.DragScaleRelativeLayout;

import java.util.List;

public class TextControl {
    public static void setText(String content, List<DragScaleRelativeLayout> dragScaleViewList, int newBiaoQianPosition, TextView textTextContent, TextView textTextDiBianZhi) {
        dragScaleViewList.get(newBiaoQianPosition).getBiaoQianView().setText(content);
        dragScaleViewList.get(newBiaoQianPosition).setText();
        // The last run of digits becomes the shown value, so "A12B034x" gives "034". Letters alone
        // give an empty array and empty content one empty part; both show wuDiBianZhi.
        String[] strings=content.split("\\D+");
        if(strings.length>0&&!strings[strings.length-1].isEmpty()){
            String s=strings[strings.length-1];
            if(textTextDiBianZhi!=null) {
                textTextDiBianZhi.setText(s);
            }
        }else{
            if(textTextDiBianZhi!=null) {
                textTextDiBianZhi.setText(R.string.wuDiBianZhi);
            }
        }
        if(textTextContent!=null) {
            textTextContent.setText(content);
        }
    }
}

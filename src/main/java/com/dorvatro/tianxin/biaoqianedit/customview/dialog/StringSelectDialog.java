/*
 * Single-choice list dialog built on demand from a title and a list of strings. Each row's holder
 * receives the selected index so it can highlight that row. The list opens scrolled to the
 * selection. Tapping a row closes the dialog and passes the row's index to the caller's listener.
 */
package com.dorvatro.tianxin.biaoqianedit.customview.dialog;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.tianxin.biaoqianedit.R;
import com.dorvatro.tianxin.biaoqianedit.viewholder.StringSelectViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 单选列表对话框：标题 + 字符串列表，选中行高亮，点一行即回调并关闭
 */
public class StringSelectDialog {

    public static void show(AppCompatActivity context, String title, final int position, List<String> list, final RecyclerArrayAdapter.OnItemClickListener onItemClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_string_select, null);
        ((TextView) view.findViewById(R.id.textTitle)).setText(title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerArrayAdapter<String> adapter = new RecyclerArrayAdapter<String>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every holder gets the same selected index and compares it with its own row to
                // decide the highlight.
                return new StringSelectViewHolder(parent, R.layout.item_string_select, position);
            }
        };
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Dismissing before the callback lets the caller open another dialog from
                // onItemClick without this one still showing.
                dialog.dismiss();
                onItemClickListener.onItemClick(i);
            }
        });
        adapter.addAll(list);
        recyclerView.setAdapter(adapter);
        // Scrolls the current selection into view when the list is long.
        recyclerView.scrollToPosition(position);
        dialog.setContentView(view);
        // Sets the width to 80% of the screen before show(); the Dialog already has its window at
        // this point.
        SingleBtnDialog.setWidth(dialog, context, 0.8f);
        dialog.show();
    }
}

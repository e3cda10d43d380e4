/*
 * Reads its options from the extras that PictureSelectionModel sets and lists the matching files
 * once, in onCreate. The picks are kept in a list whose order gives both the numbers shown on the
 * cells and the order of the returned result.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for PictureSelector's picker screen: a grid of the files in the device's pictures
 * folder (Environment.DIRECTORY_PICTURES), newest first, of the kind asked for. In single mode a
 * tap returns the file; in multiple mode taps mark up to the maximum and "完成" returns them once
 * the minimum is reached. Back returns nothing. Its views are built in code.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CHOOSE_MODE = "picker_choose_mode";
    static final String EXTRA_ORIENTATION = "picker_orientation";
    static final String EXTRA_THEME = "picker_theme";
    static final String EXTRA_TITLE_BAR_COLOR = "picker_title_bar_color";
    static final String EXTRA_TITLE_TEXT_COLOR = "picker_title_text_color";
    static final String EXTRA_MAX = "picker_max";
    static final String EXTRA_MIN = "picker_min";
    static final String EXTRA_SPAN_COUNT = "picker_span_count";
    static final String EXTRA_SELECTION_MODE = "picker_selection_mode";

    /** Set by PictureSelectionModel.imageEngine; null shows the cells without thumbnails. */
    static ImageEngine imageEngine;

    private final List<LocalMedia> media = new ArrayList<>();
    private final List<LocalMedia> selected = new ArrayList<>();
    private int maxSelectNum;
    private int minSelectNum;
    private boolean single;
    private TextView confirmView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (intent.hasExtra(EXTRA_ORIENTATION)) {
            setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION, 0));
        }
        maxSelectNum = intent.getIntExtra(EXTRA_MAX, 9);
        minSelectNum = intent.getIntExtra(EXTRA_MIN, 0);
        single = intent.getIntExtra(EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        media.addAll(listMedia(intent.getIntExtra(EXTRA_CHOOSE_MODE, PictureMimeType.ofAll())));
        setContentView(buildViews(intent));
        updateConfirm();
    }

    /** Files of the pictures folder of the chosen kind, newest first. */
    private static List<LocalMedia> listMedia(int chooseMode) {
        List<LocalMedia> list = new ArrayList<>();
        // Only files directly in this folder are listed, each file's kind taken from its name.
        // PictureSelector instead queries the device's media store across all albums.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            String mimeType = file.isFile() ? PictureMimeType.getMimeType(file.getName()) : null;
            if (mimeType == null) {
                continue;
            }
            int model = PictureMimeType.chooseModelOf(mimeType);
            if (chooseMode == PictureMimeType.ofAll() || chooseMode == model) {
                list.add(new LocalMedia(file.getAbsolutePath(), mimeType, model));
            }
        }
        return list;
    }

    private View buildViews(Intent intent) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtils.dip2px(this, 12);
        bar.setPadding(padding, padding, padding, padding);
        int barColor = intent.getIntExtra(EXTRA_TITLE_BAR_COLOR, 0);
        int textColor = intent.getIntExtra(EXTRA_TITLE_TEXT_COLOR, 0);
        bar.setBackgroundColor(barColor != 0 ? barColor : Color.DKGRAY);
        TextView cancel = barText("取消", textColor);
        cancel.setOnClickListener(v -> finish());
        TextView title = barText("图片", textColor);
        title.setGravity(Gravity.CENTER);
        confirmView = barText("", textColor);
        confirmView.setOnClickListener(v -> returnSelection());
        confirmView.setVisibility(single ? View.GONE : View.VISIBLE);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(intent.getIntExtra(EXTRA_SPAN_COUNT, 4));
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onMediaClick(media.get(position)));
        TextView empty = barText("没有图片", Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setEmptyView(empty);
        return root;
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color != 0 ? color : Color.WHITE);
        return view;
    }

    private void onMediaClick(LocalMedia item) {
        if (single) {
            selected.clear();
            selected.add(item);
            returnSelection();
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < maxSelectNum) {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirmView.setText("完成(" + selected.size() + "/" + maxSelectNum + ")");
        confirmView.setEnabled(!selected.isEmpty() && selected.size() >= minSelectNum);
    }

    private void returnSelection() {
        Intent data = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    /** Square cells: the thumbnail, and the pick number over it once picked. */
    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public Object getItem(int position) {
            return media.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PictureSelectorActivity.this);
                int size = parent.getWidth() > 0 ? parent.getWidth() / ((GridView) parent).getNumColumns()
                        : ScreenUtils.dip2px(PictureSelectorActivity.this, 90);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(PictureSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView number = new TextView(PictureSelectorActivity.this);
                number.setTextColor(Color.WHITE);
                number.setBackgroundColor(Color.rgb(0x07, 0xC1, 0x60));
                cell.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            LocalMedia item = media.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            if (imageEngine != null) {
                imageEngine.loadGridImage(PictureSelectorActivity.this, item.getPath(), image);
            }
            TextView number = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(item);
            number.setText(index < 0 ? "" : String.valueOf(index + 1));
            number.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
            return cell;
        }
    }
}

/*
 * initData runs one MediaStore query for image paths, newest first, and groups them by parent
 * directory into folders. folderPaths and folderNames are kept at the same index as the list rows.
 * Tapping a row copies that folder's paths into pictures and swaps the list for the grid. Tapping
 * a cell stores its index in selected and redraws, so PictureAdapter frames it. Which of the two
 * views is visible decides what back does, and selected always indexes pictures and is reset
 * whenever pictures changes.
 */
package com.example.strangedust.model;

import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.SelectPictureContract;
import com.example.strangedust.dao.Event;
import com.example.strangedust.presenter.SelectPicturePresenter;
import com.example.strangedust.utils.DensityUtil;
import com.example.strangedust.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择头像：先列出有图片的相册（按目录分组），点开相册在网格中选一张，
 * 点"选择"后以 Event(1, File) 发给 UserInfoActivity 并关闭。
 */
public class SelectPictureActivity extends BaseActivity<SelectPicturePresenter> implements SelectPictureContract.view {

    RelativeLayout rl_title;
    ListView listview;
    GridView gridview;
    Button btn_select;

    /**
     * Folder path to the picture paths in it, newest first, in the order the folders were met.
     */
    private Map<String, List<String>> folders = new LinkedHashMap<>();
    /**
     * Keeps the same order as the keys of folders, so index i here matches row i of listview and
     * folderNames.
     */
    private List<String> folderPaths = new ArrayList<>();
    /**
     * Row labels hold the folder name and picture count, for example Camera（12）.
     */
    private List<String> folderNames = new ArrayList<>();
    private ArrayAdapter<String> folderAdapter;

    //当前相册的图片
    private List<String> pictures = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    //选中的图片，-1 为未选
    private int selected = -1;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_select_picture;
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initView() {
        // The adapter reads folderNames directly, so adding to that list and calling
        // notifyDataSetChanged updates the rows.
        folderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folderNames);
        listview.setAdapter(folderAdapter);
        pictureAdapter = new PictureAdapter();
        gridview.setAdapter(pictureAdapter);
    }

    @Override
    protected void initData() {
        // Only the path column is fetched. Because rows arrive by DATE_MODIFIED descending, each
        // folder's list is newest first, and the LinkedHashMap orders folders by their newest
        // picture.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves every list empty, and the screen shows no albums.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Groups by directory: /sdcard/DCIM/Camera/a.jpg goes under /sdcard/DCIM/Camera.
            String folder = new File(path).getParent();
            List<String> list = folders.get(folder);
            // The first picture seen in a directory creates its list; later ones append to it.
            if (list == null) {
                list = new ArrayList<>();
                folders.put(folder, list);
            }
            list.add(path);
        }
        cursor.close();
        for (Map.Entry<String, List<String>> entry : folders.entrySet()) {
            folderPaths.add(entry.getKey());
            // For example, /sdcard/DCIM/Camera with 12 paths becomes Camera（12）.
            folderNames.add(new File(entry.getKey()).getName() + "（" + entry.getValue().size() + "）");
        }
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes folderPaths directly, because the rows were filled in
                // the same order.
                showFolder(position);
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is recorded; the redraw moves the red frame to the new cell.
                selected = position;
                pictureAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showFolder(int position) {
        pictures.clear();
        // The paths are copied rather than shared, so a later pictures.clear leaves the folders
        // map intact.
        pictures.addAll(folders.get(folderPaths.get(position)));
        // An old index would point at a picture in the previous folder.
        selected = -1;
        pictureAdapter.notifyDataSetChanged();
        listview.setVisibility(View.GONE);
        gridview.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // In a folder, back returns to the folder list; otherwise it closes the screen.
                if (View.VISIBLE == gridview.getVisibility()) {
                    gridview.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.btn_select:
                // With nothing picked, the screen shows a toast and stays open.
                if (selected < 0) {
                    ToastUtils.makeText(this, "请选择一张图片");
                    return;
                }
                // Event code 1 carries the chosen file to whoever subscribes on the default bus,
                // and the screen closes right after.
                EventBus.getDefault().post(new Event(1, new File(pictures.get(selected))));
                finish();
                break;
        }
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_title;
    }

    @Override
    protected SelectPicturePresenter createPresenter() {
        return new SelectPicturePresenter();
    }

    /**
     * Thumbnails of the open folder; the selected one gets a red frame.
     */
    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since pictures has no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views already have their size, crop and padding, so only new ImageViews are
            // set up.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(SelectPictureActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(110)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int padding = DensityUtil.dip2px(3);
                // The 3 dp padding leaves the background showing around the image, which makes the
                // red frame.
                imageView.setPadding(padding, padding, padding, padding);
            }
            // The color is set on every call because a recycled view keeps the previous cell's
            // color.
            imageView.setBackgroundColor(position == selected ? Color.RED : Color.TRANSPARENT);
            // Glide loads into the reused view, replacing whatever image it showed before.
            Glide.with(SelectPictureActivity.this).load(new File(pictures.get(position))).into(imageView);
            return imageView;
        }
    }
}

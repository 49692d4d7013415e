/*
 * Displays attached images in one horizontal row, each with a delete badge, plus an add tile while
 * fewer than four are shown. The entries live in filepathList as FileUrlObj items. Every change
 * goes through refrushImage, which writes the list as JSON to a shared-preferences cache and then
 * redraws the row. Entries come from local paths through addImage or from server addresses through
 * addListImage, and setUrl later attaches an upload address to an entry found by fid. rebuild
 * restores the cached list into an empty panel, while clear erases only the cache.
 */
package com.gartavo.fupin.View;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片的展示控件
 */
public class MutiImagePannel extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout llrow;

    /**
     * The listener may be null; taps on the add tile then do nothing.
     */
    private MutiImagePannelListener listener;
    private List<FileUrlObj> filepathList;

    private int[] ids = {R.id.muti_img1, R.id.muti_img2, R.id.muti_img3, R.id.muti_img4, R.id.muti_img5};

    public interface MutiImagePannelListener {
        void onAdd();

        void showImage(String imgPath);
    }

    public MutiImagePannel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MutiImagePannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MutiImagePannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Builds the add tile: an ImageView with the given id and size and only a right margin,
     * cropped to fill the square.
     */
    private ImageView createImgView(int id, int width, int height, int rmargin) {
        ImageView img = new ImageView(context);
        img.setId(id);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.setMargins(0, 0, rmargin, 0);
        img.setLayoutParams(layoutParams);

        return img;
    }

    /**
     * The vertical outer layout holds the single row llrow, which drawImages clears and refills on
     * every redraw.
     */
    private void init() {
        filepathList = new ArrayList<>();

        setOrientation(VERTICAL);
        llrow = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llrow.setLayoutParams(layoutParams);
        llrow.setPadding(0, 0, 0, 0);
        addView(llrow);

        // The list is still empty here, so this draws only the add button and keeps any cached
        // list for rebuild.
        drawImages();
    }

    /**
     * Reads the JSON stored under key "list". It returns null when the key is missing or the text
     * cannot be parsed, because the parse exception is swallowed.
     */
    private List<FileUrlObj> loadCache() {
        SharedPreferences preferences = ViewUtils.getPreferences(getContext(), "mutiImagePannelCache");
        String liststr = preferences.getString("list", "");
        if (liststr.equals("")) {
            return null;
        }
        Gson gson = new Gson();
        List<FileUrlObj> vMyList = null;
        try {
            vMyList = gson.fromJson(liststr, new TypeToken<List<FileUrlObj>>() {
            }.getType());
        } catch (Exception e) {

        }

        return vMyList;
    }

    /**
     * A Handler created with no arguments is bound to the thread that built the view; onClick uses
     * it to defer the redraw.
     */
    Handler mhandler = new Handler();
    /**
     * The cache is written before drawing, so after each change the stored list matches what is
     * shown.
     */
    private void refrushImage() {
        saveCache();
        drawImages();
    }

    private void drawImages() {
        int size = filepathList.size();
        llrow.removeAllViews();

        int maindis = ViewUtils.dip2px(context, 10.0F);
        int llmargin = ViewUtils.dip2px(context, 20.0F);
        // The four tiles share the screen width minus two 10dp outer gaps, two 20dp margins and
        // three 10dp gaps between tiles. At density 3 on a 1080px screen that is
        // (1080-60-120-90)/4, which is 202px by integer division.
        int imgwidth = (ViewUtils.getScreenWidth(context) - maindis * 2 - llmargin - llmargin - maindis * 3) / 4;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With more than four entries neither branch adds views, so the cleared row stays empty.
        if (size <= 4) {
            for (int i = 0; i < size; i++) {
                View view = inflater.inflate(R.layout.img_withdel, null);
                ImageView img = (ImageView) view.findViewById(R.id.img_b);
                ImageView vdel=view.findViewById(R.id.img_del);
                // The tag is the index as a string, which onClick maps back to a list position;
                // tags are valid only until the next redraw.
                vdel.setTag("" + i);
                vdel.setOnClickListener(this);
                // A server address takes priority, so an uploaded entry shows the remote image
                // even if its local path is still set.
                if (filepathList.get(i).getFurl()!=null && !filepathList.get(i).getFurl().equals("")) {
                    ViewUtils.loadImage(context, img, filepathList.get(i).getFurl());
                } else {
                    ViewUtils.loadSampledImage(context, img, filepathList.get(i).getFile());
                }

                // Only the fourth tile has no right margin.
                int rmargin = i < 3 ? maindis : 0;
                LayoutParams layoutParams = new LayoutParams(imgwidth, imgwidth);
                layoutParams.setMargins(0, 0, rmargin, 0);
                view.setLayoutParams(layoutParams);

                llrow.addView(view);
            }

            if (size < 4) {
                // With three images the add tile is the fourth and gets no margin; with zero to
                // two images it keeps the normal gap.
                int rmargin = size >= 3 ? 0 : maindis;
                ImageView imgbtn = createImgView(R.id.muti_imgadd, imgwidth, imgwidth, rmargin);
                imgbtn.setImageResource(R.mipmap.ic_common_addpic);
                if (ThemeConfig.themeMode == 1) {
                    imgbtn.setImageResource(R.mipmap.ic_common_addpic_1);
                }
                imgbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onAdd();
                    }
                });
                llrow.addView(imgbtn);
            }
        }

        invalidate();
    }

    /**
     * An empty list removes the key instead of storing an empty array, which matches loadCache
     * treating a missing key as no cache. commit writes synchronously.
     */
    private void saveCache() {
        SharedPreferences.Editor editor = ViewUtils.getPreferences(context, "mutiImagePannelCache").edit();
        if (filepathList==null ||filepathList.size()==0){
            editor.remove("list");
        }else {
            Gson gson = new Gson();
            String liststr = gson.toJson(filepathList);
            editor.putString("list", liststr);
        }
        editor.commit();
    }

    /**
     * Adds a local-only entry with an empty furl and a fresh fid; getNoUpObj returns such entries
     * until setUrl fills in the address.
     */
    public void addImage(String path) {
        FileUrlObj fileUrlObj = new FileUrlObj();
        fileUrlObj.setFile(path);
        filepathList.add(fileUrlObj);
        refrushImage();
    }

    /**
     * Null or empty input returns without saving or redrawing. Otherwise each string becomes a
     * remote-only entry with an empty local path, and one refresh covers them all.
     */
    public void addListImage(List<String> listImage) {
        if (listImage == null || listImage.size() == 0) {
            return;
        }

        for (String key : listImage) {
            FileUrlObj fileUrlObj = new FileUrlObj();
            fileUrlObj.setFurl(key);
            filepathList.add(fileUrlObj);
        }
        refrushImage();
    }

    /**
     * Only the stored cache is removed; filepathList and the drawn row stay as they are, so the
     * next refrushImage writes them back.
     */
    public void clear() {
        SharedPreferences.Editor editor = ViewUtils.getPreferences(context, "mutiImagePannelCache").edit();
        editor.remove("list");
        editor.commit();
    }

    /**
     * Matches on the local path, deletes that file from disk and removes only the first matching
     * entry. Remote-only entries have an empty path and never match. If nothing matches, the cache
     * is not saved and the row is not redrawn.
     */
    public void delImage(String imgPath) {
        if (imgPath == null || imgPath.isEmpty()) {
            return;
        }

        boolean bfind = false;
        if (filepathList != null && filepathList.size() > 0) {
            for (int i = 0; i < filepathList.size(); i++) {
                if (filepathList.get(i).getFile().equals(imgPath)) {
                    File file = new File(imgPath);
                    file.delete();
                    filepathList.remove(i);
                    bfind = true;
                    break;
                }
            }
        }

        if (bfind) {
            refrushImage();
        }
    }

    /**
     * Returns the local paths in list order, skipping entries whose path is null or empty.
     */
    public List<String> getFilePathList() {
        List<String> files = new ArrayList<>();
        if (filepathList!=null) {
            for (FileUrlObj fileUrlObj : filepathList) {
                if (fileUrlObj.getFile()!=null && !fileUrlObj.getFile().equals("")) {
                    files.add(fileUrlObj.getFile());
                }
            }
        }

        return files;
    }

    /**
     * Returns a new list holding the same FileUrlObj instances, so editing an element changes the
     * panel's entry, but adding or removing elements does not.
     */
    public List<FileUrlObj> getFilePaths() {
        List<FileUrlObj> files = new ArrayList<>();
        if (filepathList != null) {
            for (FileUrlObj obj : filepathList) {
                files.add(obj);
            }
        }
        return files;
    }

    /**
     * Returns the first entry without a server address, or null when every entry has one or the
     * list is empty. Repeated calls return the same entry until setUrl gives it an address.
     */
    public FileUrlObj getNoUpObj() {
        if (filepathList.size() > 0) {
            for (FileUrlObj obj : filepathList) {
                if (obj.getFurl() == null || obj.getFurl().equals("")) {
                    return obj;
                }
            }
        }

        return null;
    }

    /**
     * Returns the server addresses in list order, skipping entries that have none.
     */
    public List<String> getUrlList() {
        List<String> files = new ArrayList<>();
        if (filepathList != null) {
            for (FileUrlObj obj : filepathList) {
                if (obj.getFurl()!=null && !obj.getFurl().equals("")){
                    files.add(obj.getFurl());
                }
            }
        }

        return files;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        boolean bRefrush=false;
        if (tag.equals("0")){
            filepathList.remove(0);
            bRefrush=true;
        }else if (tag.equals("1")){
            filepathList.remove(1);
            bRefrush=true;
        }else if (tag.equals("2")){
            filepathList.remove(2);
            bRefrush=true;
        }else if (tag.equals("3")){
            filepathList.remove(3);
            bRefrush=true;
        }

        if (bRefrush){
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    refrushImage();
                }
            });

        }
    }

    /**
     * Acts only when the in-memory list is null or empty, so cached entries are never merged into
     * existing ones. A non-empty cache refills the list and refreshes, which writes the same JSON
     * back.
     */
    public void rebuild() {
        if (filepathList == null || filepathList.size() <= 0) {
            if (filepathList==null){
                filepathList=new ArrayList<FileUrlObj>();
            }
            List<FileUrlObj> listCache = loadCache();
            if (listCache != null && listCache.size() > 0) {
                filepathList.addAll(listCache);
                refrushImage();
            }
        }
    }

    public void setListener(MutiImagePannelListener listener) {
        this.listener = listener;
    }

    /**
     * Updates only the first entry whose fid matches. It neither saves nor redraws, so the cache
     * keeps the old furl until the next refrushImage.
     */
    public void setUrl(String fid, String furl) {
        if (filepathList.size()>0){
            for (FileUrlObj fileUrlObj:filepathList){
                if (fileUrlObj.getFid().equals(fid)){
                    fileUrlObj.setFurl(furl);
                    break;
                }
            }
        }
    }
}

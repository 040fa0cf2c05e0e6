/*
 * Holds one browser theme as stored strings and turns them into Android colors and a background
 * drawable. The color getters parse their string with Color.parseColor on first use and cache the
 * int, with 0 meaning not yet parsed, so a value that parses to 0 is parsed again on each call.
 * Setters never clear these caches, so changing topColor, bottomColor or textColor after a getter
 * has cached a nonzero value does not change what that getter returns.
 */
package com.vs.browser.database;

import app.util.AssetLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class ThemeInfo {
    private Long id;
    private String name;
    private String topColor;
    private String bottomColor;
    private String statusColor;
    private String middleStartColor;
    private String middleEndColor;
    /**
     * Background image source, used only when a gradient color is missing: a value starting with
     * "theme" is loaded as an asset path, and anything else is parsed as a Uri.
     */
    private String middleRes;
    private String textColor;
    /**
     * true 为用户自定义 false为 系统默认主题
     */
    private boolean userAdd;

    /**
     * true 为可删除 false为不能删除
     */
    private boolean deleteAble;
    /**
     * Read by isLightMode, where the integer 1 marks light mode.
     */
    private String reserved;
    private String reserved2;

    public ThemeInfo(Long id, String name, String topColor, String bottomColor,
            String statusColor, String middleStartColor, String middleEndColor,
            String middleRes, String textColor, boolean userAdd,
            boolean deleteAble, String reserved, String reserved2) {
        this.id = id;
        this.name = name;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.statusColor = statusColor;
        this.middleStartColor = middleStartColor;
        this.middleEndColor = middleEndColor;
        this.middleRes = middleRes;
        this.textColor = textColor;
        this.userAdd = userAdd;
        this.deleteAble = deleteAble;
        this.reserved = reserved;
        this.reserved2 = reserved2;
    }
    public ThemeInfo() {
    }
    public String getBottomColor() {
        return bottomColor;
    }

    /**
     * Parses bottomColor once and caches it, e.g. "#FF0000" gives 0xFFFF0000; a null or
     * unparseable string leaves the cache at 0, so 0 is returned and the parse is retried on the
     * next call.
     */
    public int getBottomlbarColor(){
        if(mBottomBarColor==0){
            try {
                mBottomBarColor= Color.parseColor(bottomColor);
            }catch (Exception e){
            }
        }
        return mBottomBarColor;
    }

    /**
     * Unlike the bar colors, an empty textColor is skipped before parsing and parse failures are
     * logged; 0 is returned while no color has been parsed.
     */
    public int getDefaultTextColor(){
        if(mTextColor==0){
            try {
                if(!TextUtils.isEmpty(textColor)){
                    mTextColor= Color.parseColor(textColor);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return mTextColor;
    }

    public boolean getDeleteAble() {
        return this.deleteAble;
    }

    public Long getId() {
        return this.id;
    }

    public String getMiddleEndColor() {
        return this.middleEndColor;
    }

    public String getMiddleRes() {
        return this.middleRes;
    }

    public String getMiddleStartColor() {
        return this.middleStartColor;
    }

    public String getName() {
        return this.name;
    }

    public String getReserved() {
        return this.reserved;
    }

    public String getReserved2() {
        return this.reserved2;
    }
    /**
     * Shared cache for getStatusBarColor and getToolbarColor, which both parse topColor, so
     * whichever runs first fills it for the other.
     */
    private int mToolBarColor=0;


    /**
     * Derives the color from topColor, not statusColor, so it returns the same value as
     * getToolbarColor.
     */
    public int getStatusBarColor(){
        if(mToolBarColor==0){
            try {
                mToolBarColor= Color.parseColor(topColor);
            }catch (Exception e){
            }
        }
        return mToolBarColor;
    }

    public String getStatusColor() {
        return this.statusColor;
    }

    public String getTextColor() {
        return this.textColor;
    }

    /**
     * Last drawable built by either theme drawable method; when a build fails, the previous value,
     * possibly null, is returned instead.
     */
    private Drawable mContentDrawable;
    public Drawable getThemeDrawable(Context context) {
        // Both gradient colors must be non-empty; if either fails to parse, the exception is
        // swallowed and middleRes is not tried instead.
        if(!TextUtils.isEmpty(middleStartColor)&&!TextUtils.isEmpty(middleEndColor)) {
            try {
                final int color0 = Color.parseColor(middleStartColor);
                final int color1 = Color.parseColor(middleEndColor);
                mContentDrawable =  new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{color0, color1});
            }catch (Exception e){

            }
        }else if(!TextUtils.isEmpty(middleRes)) {
            // 这里主要是涉及到 资源文件的解析
            if (middleRes.startsWith("theme")) {
                mContentDrawable = AssetLoader.loadDrawableFromAsset(context, middleRes);
            } else {
                try {
                    // Load failures are logged and leave mContentDrawable unchanged.
                    mContentDrawable = AssetLoader.loadUriDrawable(context, Uri.parse(middleRes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mContentDrawable;
    }

    /**
     * Same source choice as getThemeDrawable, but for a preview: inSampleSize 4 asks for a quarter
     * of the width and height, so a 1080x1920 image comes out near 270x480, and RGB_565 uses 2
     * bytes per pixel instead of 4. It writes the same mContentDrawable field, so a later failed
     * getThemeDrawable call returns this reduced drawable.
     */
    public Drawable getThemeDrawableForSample(Context context) {
        if(!TextUtils.isEmpty(middleStartColor)&&!TextUtils.isEmpty(middleEndColor)) {
            try {
                final int color0 = Color.parseColor(middleStartColor);
                final int color1 = Color.parseColor(middleEndColor);
                mContentDrawable =  new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{color0, color1});
            }catch (Exception e){

            }
        }else if(!TextUtils.isEmpty(middleRes)) {
            if (middleRes.startsWith("theme")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize=4;
                mContentDrawable = AssetLoader.loadDrawableWithOptions(context, middleRes,options);
            } else {
                try {
                    Uri uri = Uri.parse(middleRes);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize=4;
                    mContentDrawable = AssetLoader.loadDrawableFromUri(context, uri,options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mContentDrawable;
    }

    public int getToolbarColor(){
        if(mToolBarColor==0){
            try {
                mToolBarColor= Color.parseColor(topColor);
            }catch (Exception e){

            }
        }
        return mToolBarColor;
    }

    public String getTopColor() {
        return this.topColor;
    }

    public boolean getUserAdd() {
        return this.userAdd;
    }

    /**
     * True only when name is exactly "6"; the comparison is case-sensitive and gives false for a
     * null name.
     */
    public boolean isAmoledBlack(){
        return "6".equals(name);
    }

    public boolean isDefault(){
        return "default".equals(name);
    }

    // reserved 为 "1" 时为浅色模式
    public boolean isLightMode() {
        // Parses reserved as an integer: "1" or "01" gives true, while "2", null, empty or "abc"
        // give false, with the parse exception swallowed.
        boolean light = false;
        try {
            if (!TextUtils.isEmpty(reserved)) {
                int flag = Integer.parseInt(reserved);
                light = (flag == 1);
            }
        }catch (Exception e){

        }
        return light;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMiddleEndColor(String middleEndColor) {
        this.middleEndColor = middleEndColor;
    }

    public void setMiddleRes(String middleRes) {
        this.middleRes = middleRes;
    }

    public void setMiddleStartColor(String middleStartColor) {
        this.middleStartColor = middleStartColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTopColor(String topColor) {
        this.topColor = topColor;
    }

    public void setUserAdd(boolean userAdd) {
        this.userAdd = userAdd;
    }

    private int mBottomBarColor=0;
    /**
     * Kept only in memory: ThemeInfoDao neither binds nor reads it, so an entity built by
     * readEntity starts with it false.
     */
    private boolean selected;
    private int mTextColor=0;

}

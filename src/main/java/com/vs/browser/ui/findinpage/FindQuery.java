/*
 * A query field for the find toolbar that turns certain keys into find-next or find-previous and
 * turns a back press into hiding the toolbar. setFindToolbar has to be called before any key
 * arrives, since both handlers use the toolbar reference.
 */
package com.vs.browser.ui.findinpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class FindQuery extends AppCompatEditText {
    public FindToolbar findToolbar;

    public FindQuery(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Key codes 66 and 133 always search and key code 35 searches only with Ctrl held; Shift
        // reverses the direction, and every other key goes to the default editor handling.
        if(keyCode != 66 && keyCode != 133){
            if(keyCode == 35){
                if(event.isCtrlPressed()){
                    this.findToolbar.findMatch(!event.isShiftPressed());
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        this.findToolbar.findMatch(!event.isShiftPressed());
        return true;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Handled before the input method sees it: the down press is tracked and consumed, and a
        // tracked, uncancelled release hides the toolbar, so a single back press closes it rather
        // than only dismissing the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                getKeyDispatcherState().startTracking(event, this);
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                getKeyDispatcherState().handleUpEvent(event);
                if (event.isTracking() && !event.isCanceled()) {
                    this.findToolbar.hide();
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setFindToolbar(FindToolbar findToolbar) { this.findToolbar = findToolbar; }
}

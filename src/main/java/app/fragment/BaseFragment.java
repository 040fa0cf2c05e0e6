/*
 * Base fragment that caches its root view across view recreations: subclasses build it once in
 * createView, and later onCreateView calls return the same view after detaching it from its
 * previous parent.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment
{
    public Context context;
    public Activity activity;
    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The activity is dereferenced here, so the fragment must be attached; the application
        // context is kept because it outlives the activity.
        context = activity.getApplicationContext();
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if( null == rootView )
            rootView = createView(inflater,container,savedInstanceState);
        else {
            // Detaching is needed because the container adds the returned view again and a view
            // may have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;
    }
}

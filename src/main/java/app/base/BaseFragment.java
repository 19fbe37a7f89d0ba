/*
 * Runs initViews and then loadData on each created view, so loading can rely on initialized views,
 * and caches the context at creation.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read by subclasses; it is set before onViewCreated runs.
        context = getContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    protected abstract void initViews(View view);

    protected abstract void loadData();
}

/*
 * Shows server-provided categories in a single-column RecyclerView, with pull-to-refresh and a
 * retry button that both trigger the same reload. onCreateView inflates the layout, and
 * onViewCreated binds the views, attaches the adapter to the shared categories list and starts the
 * first load. loadCategories issues the async request, and its result goes to a MultiTypeCallback
 * built with this fragment and mode 1.
 */
package app.packs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.DraveLio.memesmexicanos.R;
import com.DraveLio.memesmexicanos.api.apiRest;
import com.DraveLio.memesmexicanos.entity.CategoryApi;

import network.ApiClient;
import app.ui.adapter.CategoryAdapter;
import app.ui.callbacks.MultiTypeCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CategoriesFragment extends Fragment {
    /**
     * The adapter is given this exact list instance, so it is final: replacing it would leave the
     * adapter showing a stale list.
     */
    public final ArrayList categories = new ArrayList();
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public GridLayoutManager layoutManager;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public Button retryButton;
    public LinearLayout contentLayout;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts into options-menu callbacks. onOptionsItemSelected then returns false, so no item
        // is consumed here and other handlers still see it.
        setHasOptionsMenu(true);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_categories_layout, container, false);

        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bails out when detached, because the layout manager and adapter below take the activity
        // as their context.
        if (!isAdded() || getActivity() == null) {
            Log.e("CategoriesFragment", "Fragment not attached to an activity");
            return;
        }


        ImageView emptyImage = rootView.findViewById(R.id.emptyimage);
        retryButton = rootView.findViewById(R.id.retry_button);
        refreshLayout = rootView.findViewById(R.id.pullToRefresh);
        contentLayout = rootView.findViewById(R.id.content_layout);
        recyclerView = rootView.<RecyclerView>findViewById(R.id.card_recycler_view);
        // A span count of 1 makes the grid a single column.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        adapter = new CategoryAdapter(getActivity(), categories);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);




        // The first load runs before the listeners are set, but after refreshLayout is bound,
        // which loadCategories requires.
        loadCategories();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The gesture can arrive after the fragment is detached, and then no reload is
                // started.
                if(!isAdded())return;
                loadCategories();
            }
        });
        retryButton.setOnClickListener(v -> {
            if(!isAdded())return;
            loadCategories();
        });
    }



    /**
     * Requires onViewCreated to have run, because refreshLayout is dereferenced first. The
     * indicator is switched on here, and nothing in this method switches it off again.
     */
    public final void loadCategories(){

        refreshLayout.setRefreshing(true);

        apiRest service = ApiClient.getClient().create(apiRest.class);
        Call<List<CategoryApi>> call = service.AllCategories();
        call.enqueue(new MultiTypeCallback(this, 1));
    }



}

/*
 * Shows the category grid page. When the view is created it posts to the categories endpoint if
 * mobile or wifi is connected, and otherwise shows a toast. The reply's category_details array
 * becomes CategoryItem rows that back the grid, and a tap opens ActivityCatwiseMore with that
 * row's id as the "category" extra. The click handler and the adapter share the categories field,
 * so grid positions match list indexes.
 */
package com.dralelio.new_adspage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dralelio.new_adspage.adapter.CategoryAdapter;
import com.dralelio.new_adspage.model.CategoryItem;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {
    GridView gridView;
    /**
     * Cleared at the start of each load and refilled by the reply; the click handler reads it by
     * grid position.
     */
    ArrayList<CategoryItem> categories= new ArrayList<>();


    public CategoryFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Get the views.
        ViewGroup rootView = (ViewGroup)
                inflater.inflate(R.layout.frag_category_apps, container, false);
        gridView =  rootView.findViewById(R.id.category_gridview);
        // NetworkUtils checks only the mobile and wifi interfaces, so any other connected
        // transport counts as no connection here.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            loadCategories();
        }else Toast.makeText(getActivity(),"Internet not Available..!!",Toast.LENGTH_LONG).show();



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position equals the list index because the adapter was built over this same
                // list.
                String categoryId= categories.get(i).getId();

                Intent intent = new Intent(getActivity(), ActivityCatwiseMore.class);
                intent.putExtra("category",categoryId);
                startActivity(intent);
            }
        });

        return rootView;
    }





    public void loadCategories(){

        // Clearing before each request keeps repeated view creations from stacking duplicates,
        // although the old adapter still points at this list until the reply arrives.
        categories.clear();

        // Empty params, so the categories request sends no fields.
        RequestParams params = new RequestParams();


        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.post(AdsConfig.categoriesUrl, params, new com.loopj.android.http.JsonHttpResponseHandler() {


            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonObject) {
                // The page may have been left before the answer arrived.
                if (getActivity() == null) return;
                try {

                    JSONArray detailArray = jsonObject.getJSONArray("category_details");
                    // Each element needs cat_id, cat_name and cat_img. A missing key throws,
                    // parsing stops, the partial list is kept and no new adapter is set.
                    for (int i = 0; i < detailArray.length(); i++) {
                        JSONObject detailObj = detailArray.getJSONObject(i);
                        String catId = detailObj.getString("cat_id");
                        String catName = detailObj.getString("cat_name");
                        String catImg = detailObj.getString("cat_img");

                        CategoryItem item = new CategoryItem();
                        item.setId(catId);
                        item.setName(catName);
                        item.setImageUrl(catImg);

                        categories.add(item);

                    }
                    // Each successful reply installs a fresh adapter over the refilled list.
                    CategoryAdapter adapter = new CategoryAdapter(CategoryFragment.this.getContext(), categories);
                    gridView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                // Same guard as in onSuccess, so no toast is shown once the fragment is detached
                // from its activity.
                if (getActivity() == null) return;

                Toast.makeText(CategoryFragment.this.getActivity(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {

            }
        });

    }

}

/*
 * Shows a paged, pull-to-refresh list of announcements fetched from the server and opens a detail
 * screen with a shared-element transition. onCreateView sets up the refresh control and action
 * bar. init then reads the stored access token, requests the first page at offset 0 and configures
 * the RecyclerView, and initAdapter attaches an adapter over announcementList. Requests go through
 * API with this fragment as listener, and onTaskComplete appends each returned announcement to the
 * shared list and notifies the adapter. The loading flag links the scroll listener to
 * onTaskComplete: no further page is requested while it is true.
 */
package project.smsgt.makaapp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.DetailsActivity;
import project.smsgt.makaapp.R;
import project.smsgt.makaapp.abstracts.EndlessRecyclerViewScrollListener;
import project.smsgt.makaapp.adapters.AnnouncementAdapter;
import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.models.Announcement;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.CustomHTTPConnection;
import project.smsgt.makaapp.utilities.CustomTextView;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class FragmentGimik extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AsyncTaskListener {

    static final String TAG = "FragmentGimik";
    private static final int MAX_ITEMS_PER_REQUEST = 5;
    ViewGroup rootView;
    PrefManager prefManager;

    /**
     * Access token parsed from the stored user details in init; null until a token has been
     * parsed, and passed to every API call and Announcement built here.
     */
    private String userToken;

    private int page;
    /**
     * Set when a scroll-triggered page request starts and cleared by onTaskComplete after a
     * non-empty page; an empty page leaves it true, which stops further scroll-triggered requests.
     */
    private boolean loading = false;

    private RelativeLayout cantConnect;
    private RecyclerView rv;

    private LinearLayoutManager llm;
    private AnnouncementAdapter announcementAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; it is changed here and the adapter is then notified.
     */
    private ArrayList<Announcement> announcementList = new ArrayList<>();
    private ActionBar actionBar;
    private View actionBarView;

    @BindView(R.id.btn_backToTop)
    CustomTextView btnBackTop;

    @BindView(R.id.rv_progress_bar)
    ProgressBar progressBar;


    public FragmentGimik() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gimik, container, false);

        // Each new view starts from an empty list, so the adapter built in initAdapter shows no
        // items left over from an earlier view.
        announcementList = new ArrayList<>();
        announcementList.clear();

        // The refresh control must be found before init, because init calls loadData, which turns
        // its spinner on.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);

        initToolBar();
        init(rootView);
        // Runs after init because the adapter is given rv, which init assigns.
        initAdapter();
        return rootView;
    }

    private void initToolBar() {
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_title_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        setUpToolbar(actionBarView, params);
    }

    private void init(final ViewGroup v) {
        ButterKnife.bind(this, rootView);
        prefManager = new PrefManager(getActivity());
        prefManager.setKeyJson("user_details");
        prefManager.commit();
        // The token is read from the JSON stored under user_details; if parsing fails, the
        // exception is printed and the token keeps its previous value.
        try {
            String userToken = new JSONObject(prefManager.getUserInfo()).getString("accessToken");
            setToken(userToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cantConnect = (RelativeLayout) v.findViewById(R.id.cantconnect_layout);
        // Tapping the can't-connect layout hides it and runs init again, which rereads the token
        // and reloads from offset 0.
        cantConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cantConnect.setVisibility(View.GONE);
                init(rootView);
            }
        });

        llm = new LinearLayoutManager(getActivity());

        loadData();

        rv = (RecyclerView) v.findViewById(R.id.gimik_rv);
        rv.setHasFixedSize(true);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        initScrollListener();
    }

    void initScrollListener() {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loading) {
                    // With 5 items in announcementList, reaching fully visible position 4 triggers
                    // the next page; for an empty list, size - 1 is -1, the value the layout
                    // manager returns when no item is fully visible.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == announcementList.size() - 1) {
                        // The offset is the adapter's current item count, so a count of 5 gives a
                        // URL ending in offset=5; loading is set right after, so later scroll
                        // events do not repeat the request.
                        loadNextDataFromApi(announcementAdapter.getItemCount());
                        loading = true;
                    }
                }
            }
        });
    }

    public void loadNextDataFromApi(int offset) {
        announcementeApi(offset);
    }

    /**
     * Hides the back-to-top button if it is showing and smoothly scrolls the list to its first
     * item.
     */
    @OnClick(R.id.btn_backToTop)
    public void scrollToTop() {
        if (btnBackTop.getVisibility() == View.VISIBLE) {
            btnBackTop.setVisibility(View.GONE);
        }
        rv.smoothScrollToPosition(0);
    }

    private void setToken(String tk) {
        userToken = tk;
    }

    private String getToken() {
        return userToken;
    }

    private void loadData() {
        refreshLayout.setRefreshing(true);
        announcementeApi(0);
    }

    void announcementeApi(int offset) {
        // The offset fills the %s, so offset 0 yields BASE_URL followed by
        // getAllAnnouncements?offset=0.
        String reqUrl = String.format(AppConfig.BASE_URL + "getAllAnnouncements?offset=%s", offset);
        new API(getActivity(), this, true, null, false, "getAnnouncements", getToken()).execute("GET", reqUrl);
    }

    void initAdapter() {
        announcementAdapter = new AnnouncementAdapter(announcementList, getActivity(), this, rv);
        rv.setAdapter(announcementAdapter);
    }

    /**
     * Opens DetailsActivity with the announcement fields and the token as extras, animating the
     * given view as a shared element under transName, which is also passed as mtransition.
     */
    public void startActivityTransaction(String mImage, String mCat, String mDate, String mTitle, String mContent, String transName, View view) {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("main_image", mImage);
        intent.putExtra("mcategory", mCat);
        intent.putExtra("mdate", mDate);
        intent.putExtra("mtitle", mTitle);
        intent.putExtra("mcontent", mContent);
        intent.putExtra("mtransition", transName);
        intent.putExtra("mToken", getToken());

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, transName);

        startActivity(intent, options.toBundle());
    }

    /**
     * Clears the list, requests offset 0 again with the spinner on, and adds a scroll listener.
     */
    @Override
    public void onRefresh() {
        refreshList();
        loadData();
        initScrollListener();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showToolbarTitle(true);
    }

    private void showToolbarTitle(boolean show) {
        if (show) {
            // onViewCreated runs after onCreateView, so initToolBar has already inflated
            // actionBarView.
            setToolbarTitle(actionBarView, "MAKA-UPDATE");
        }
    }

    /**
     * Builds announcements from response_data the same way onTaskComplete does, and returns an
     * empty list when response_data is an integer rather than an array.
     */
    private ArrayList<Announcement> parseData(JSONObject jsonObject) throws JSONException, ParseException {

        ArrayList<Announcement> gimik = new ArrayList<>();
        if (jsonObject.get("response_data") instanceof Integer) {
            Log.e("MAKATIZEN", "No value");
        } else {
            JSONArray gimiks = jsonObject.getJSONArray("response_data");
            for (int x = 0; x < gimiks.length(); x++) {
                JSONObject obj = gimiks.getJSONObject(x);
                gimik.add(new Announcement(
                        obj.getString("category_name"),
                        obj.getString("title"),
                        CustomHTTPConnection.modifyDateLayout(obj.getString("created_at")),
                        obj.getString("content"),
                        Uri.encode(obj.getString("img_path"), "/:"), "", getToken()));
            }
        }
        return gimik;
    }

    /**
     * Notifies the adapter only when there was something to clear, so an empty list causes no
     * redraw.
     */
    private void refreshList() {
        if (announcementList.size() > 0) {
            announcementList.clear();
            announcementAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTaskComplete(String result, String apiKey) {
        try {
            // A null result, or one without status_code, is treated as a connection failure: the
            // list is cleared and the can't-connect layout is shown.
            if (result != null && result.contains("status_code")) {
                JSONObject object = new JSONObject(result);
                String resCode = object.getString("status_code");
                // status_code arrives as a string and is compared to 200; any other code is only
                // logged, and the list stays as it was.
                if (Integer.parseInt(resCode) == HttpURLConnection.HTTP_OK) {
                    // If response_data is not an array here, getJSONArray throws and the catch
                    // below logs it.
                    JSONArray rd = object.getJSONArray("response_data");
                    if (rd.length() > 0) {
                        for (int x = 0; x < rd.length(); x++) {
                            JSONObject obj = rd.getJSONObject(x);
                            // img_path is percent-encoded except for '/' and ':', so img/a b.jpg
                            // becomes img/a%20b.jpg; created_at is reformatted and may throw
                            // ParseException.
                            announcementList.add(new Announcement(
                                    obj.getString("category_name"), obj.getString("title"),
                                    CustomHTTPConnection.modifyDateLayout(obj.getString("created_at")),
                                    obj.getString("content"), Uri.encode(obj.getString("img_path"), "/:"), "", getToken()));
                        }
                        // A null entry is appended before the adapter is notified and removed
                        // right after, so the list ends up holding only parsed announcements.
                        announcementList.add(null);
                        announcementAdapter.notifyDataSetChanged();
                        announcementList.remove(announcementList.size() - 1);
                        loading = false;
                    } else {
                        loading = true;
                    }
                } else {
                    Log.e("MAKATIZEN", "Connected: result => " + result);
                }
            } else {
                refreshList();
                cantConnect.setVisibility(View.VISIBLE);
            }
        } catch (JSONException | ParseException | NullPointerException e) {
            e.printStackTrace();
            Log.e("MAKATIZEN", e.getMessage() + " " + MyTextUtil.getLineNumber() + " " + getClass().getSimpleName());
        }
        // Reached on every outcome, including caught exceptions, so the pull-to-refresh spinner is
        // switched off after each response.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Replaces the default action bar title with the custom view and sets a transparent icon.
     */
    private void setUpToolbar(View v, ActionBar.LayoutParams layoutParams) {
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(android.R.color.transparent);
    }

    private void setToolbarTitle(View v, String title) {
        TextView tvTitle = (TextView) v.findViewById(R.id.actionbar_textview);
        tvTitle.setText(title);
    }
}

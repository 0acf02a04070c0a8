/*
 * Reads the Facebook page's posts from the Graph API with the token saved in preferences and lists
 * them in a RecyclerView whose rows can share a post or open it. initView reads the language and
 * calls getPagePosts, which checks the network, shows a non-cancelable progress dialog and starts
 * an asynchronous Graph request. Its callback closes the dialog and, when there is no error,
 * parses the response into fbPagePostList and builds the adapter. Going back finishes the screen
 * and starts HomeActivity.
 */
package com.cyrovex.maahimember;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.cyrovex.maahimember.adapter.FBPagePostAdapter;
import com.cyrovex.maahimember.model.FBPagePostModel;
import com.cyrovex.maahimember.service.Parsing;
import com.cyrovex.maahimember.utils.PreferenceHelper;
import com.cyrovex.maahimember.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook page posts. The posts are read from the Graph API with the page token saved at login,
 * and each row can open the post or share it.
 */
public class SocialMediaActivity extends BaseActivity {
    private final String TAG = "SocialMediaActivity";
    private PreferenceHelper preferenceHelper;
    private Parsing parsing;
    private RecyclerView rvSocialMedia;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Refilled from the parser's returned list on each successful response.
     */
    private List<FBPagePostModel> fbPagePostList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionbarTitle(getString(R.string.social_media));
        setContentView(R.layout.activity_social_media);

        initView();
    }

    private void initView() {
        preferenceHelper = new PreferenceHelper(this);
        parsing = new Parsing(this);
        if (preferenceHelper.checkLangGuj()) {
            setActionbarTitle(getString(R.string.guj_social_media));
        }
        fbPagePostList = new ArrayList<>();
        rvSocialMedia = findViewById(R.id.rvSocialMedia);
        getPagePosts();
    }

    private void getPagePosts() {
        // With no network no request is made and no dialog appears.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);

        Bundle params = new Bundle();
        // Only these post fields are requested, so the parser can rely on no others.
        params.putString("fields", "id,message,full_picture,created_time,shares");
        // The saved token goes in as a request parameter, since no AccessToken object is passed to
        // the request.
        params.putString("access_token", preferenceHelper.getFacebookToken());
        // me/posts lists the posts of whoever owns the token passed in the parameters.
        new GraphRequest(null, "me/posts", params, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                Utils.Log(TAG, "page post Response :::" + response.toString());
                // The dialog is closed whether the request succeeded or failed.
                Utils.removeSimpleProgressDialog();
                // A failed request carries an error and no JSON, so there is nothing to parse.
                if (response.getError() == null) {
                    // Cleared so that a repeated answer replaces the rows instead of adding to
                    // them.
                    fbPagePostList.clear();
                    fbPagePostList = parsing.parseFbPagePostContent(response, fbPagePostList);
                    setAdapter();
                }
            }
        }).executeAsync();
    }

    private void setAdapter() {
        // Halts any scroll in progress before the adapter is swapped.
        rvSocialMedia.stopScroll();
        FBPagePostAdapter fbPagePostAdapter = new FBPagePostAdapter(this, fbPagePostList,
                new FBPagePostAdapter.ViewPostClickListner() {
            @Override
            public void onSharePostClick(int position, FBPagePostModel model) {
                // The message and the image link go out as plain text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // A message of null is joined in as the text "null" above the image link.
                intent.putExtra(Intent.EXTRA_TEXT, model.getPostMessage() + "\n" + model.getPostImage());
                startActivity(intent);
            }

            @Override
            public void onViewPostClick(int position, FBPagePostModel model) {
                // The post id is appended to the Facebook web address, so the system picks the
                // browser or app that opens it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/" + model.getPostId()));
                startActivity(intent);
            }
        });
        // A new layout manager is made each time the adapter is rebuilt.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvSocialMedia.setLayoutManager(linearLayoutManager);
        rvSocialMedia.setAdapter(fbPagePostAdapter);
        // The list stays hidden until the first successful response.
        rvSocialMedia.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen, and the dashboard then opens as a new screen.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
    }
}

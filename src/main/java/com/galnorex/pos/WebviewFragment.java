package com.galnorex.pos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.galnorex.pos.databinding.FragmentWebviewBinding;

/**
 * Shows one web page, given by setUrl before the fragment is added. Links open inside the same
 * view, and the progress bar shows while a page loads.
 */
public class WebviewFragment extends Fragment {
    private static final String KEY_URL = "url";

    private FragmentWebviewBinding binding;
    private String mUrl;

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebviewBinding.inflate(inflater, container, false);

        // A fragment recreated by the system gets its url back from the saved state.
        if (mUrl == null && savedInstanceState != null) {
            mUrl = savedInstanceState.getString(KEY_URL, null);
        }

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setDomStorageEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (binding != null) {
                    binding.progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (binding != null) {
                    binding.progress.setVisibility(View.GONE);
                }
            }
        });

        if (mUrl != null) {
            binding.webview.loadUrl(mUrl);
        } else {
            binding.progress.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, mUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Goes one page back in the web view's history; false when there is none, so the activity
     * closes.
     */
    public boolean onBackPressed() {
        if (binding != null && binding.webview.canGoBack()) {
            binding.webview.goBack();
            return true;
        }
        return false;
    }
}

// Stand-in for the ByteDance short-drama SDK's content service and player: the catalogue is stubs/drama_catalogue.json,
// history is kept in memory, the player and the feed are plain fragments.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DramaFactory implements IDPWidgetFactory {
    private static final List<DPDrama> HISTORY = new ArrayList<>();

    // Each answer is a fresh parse, as a network response would be.
    static List<DPDrama> catalogue() {
        try (InputStream in = DramaFactory.class.getResourceAsStream("/stubs/drama_catalogue.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<DPDrama> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DPDrama d = new DPDrama();
                d.id = o.getLong("id");
                d.title = o.getString("title");
                d.status = o.getInt("status");
                d.total = o.getInt("total");
                d.coverImage = o.getString("coverImage");
                d.type = o.getString("type");
                d.desc = o.getString("desc");
                d.scriptAuthor = o.getString("scriptAuthor");
                d.scriptName = o.getString("scriptName");
                list.add(d);
            }
            return list;
        } catch (Exception e) {
            // An unreadable catalogue throws here on the caller's thread, where the SDK reports a
            // failed request through DramaCallback.onError; no request in this stub calls onError.
            throw new RuntimeException("drama catalogue unreadable", e);
        }
    }

    // Answers come on the main thread, as after a network call.
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void requestAllDrama(int page, int count, DramaCallback callback) {
        List<DPDrama> all = catalogue();
        int from = Math.min(Math.max(page - 1, 0) * count, all.size());
        List<DPDrama> list = new ArrayList<>(all.subList(from, Math.min(from + count, all.size())));
        Map<String, Object> info = new HashMap<>();
        info.put("total", all.size());
        post(() -> callback.onSuccess(list, info));
    }

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        List<DPDrama> all = catalogue();
        List<DPDrama> list = new ArrayList<>();
        for (Long id : ids) {
            for (DPDrama d : all) {
                if (d.id == id) list.add(d);
            }
        }
        post(() -> callback.onSuccess(list, new HashMap<>()));
    }

    @Override
    public void getDramaHistory(int page, DramaCallback callback) {
        // The page argument is ignored: the whole in-memory history comes back in one answer, most
        // recent first, whereas the SDK answers page by page.
        List<DPDrama> list = new ArrayList<>(HISTORY);
        post(() -> callback.onSuccess(list, new HashMap<>()));
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return new DetailWidget(params);
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        DrawFragment fragment = new DrawFragment();
        fragment.params = params;
        // The feed widget here keeps no index (always 0, and setting it does nothing) and its
        // destroy releases nothing, unlike the SDK's feed player.
        return new IDPWidget() {
            @Override
            public int getCurrentDramaIndex() {
                return 0;
            }

            @Override
            public void setCurrentDramaIndex(int index) {
            }

            @Override
            public Fragment getFragment() {
                return fragment;
            }

            @Override
            public void destroy() {
            }
        };
    }

    static class DetailWidget implements IDPWidget {
        private final DPWidgetDramaDetailParams params;
        private final DetailFragment fragment = new DetailFragment();
        private int current;
        private boolean started;
        private boolean switched;
        private boolean released;
        private IDPDramaListener.Callback pending;

        DetailWidget(DPWidgetDramaDetailParams params) {
            this.params = params;
            current = params.drama.index;
            fragment.widget = this;
        }

        @Override
        public int getCurrentDramaIndex() {
            return current;
        }

        // The asked episode is the current one from here on (isNeedBlock reads it); a blocked one plays on the reward.
        @Override
        public void setCurrentDramaIndex(int index) {
            current = index;
            pending = null;
            if (!started || released) return;
            IDPDramaListener listener = params.listener;
            if (listener != null && listener.isNeedBlock(params.drama, index, info())) {
                pending = new IDPDramaListener.Callback() {
                    @Override
                    public void onDramaRewardArrived() {
                        if (pending == this && !released) {
                            pending = null;
                            play(index);
                        }
                    }
                };
                listener.showAdIfNeeded(params.drama, pending, info());
            } else {
                play(index);
            }
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        /**
         * destroy only stops this widget from playing or paying a pending reward; the fragment and
         * its view stay, whereas the SDK's destroy releases the player.
         */
        @Override
        public void destroy() {
            released = true;
            pending = null;
        }

        void start() {
            if (started) return;
            started = true;
            setCurrentDramaIndex(current >= 1 ? current : 1);
        }

        String label() {
            return "《" + params.drama.title + "》 第" + current + "集";
        }

        private void play(int index) {
            current = index;
            if (fragment.text != null) fragment.text.setText(label());
            DPDrama d = params.drama;
            DPDrama h = new DPDrama();
            h.id = d.id;
            h.title = d.title;
            h.status = d.status;
            h.total = d.total;
            h.coverImage = d.coverImage;
            h.scriptAuthor = d.scriptAuthor;
            h.scriptName = d.scriptName;
            h.type = d.type;
            h.desc = d.desc;
            h.index = index;
            for (int i = HISTORY.size() - 1; i >= 0; i--) {
                if (HISTORY.get(i).id == d.id) HISTORY.remove(i);
            }
            HISTORY.add(0, h);
            IDPDramaListener listener = params.listener;
            if (listener == null) return;
            // The drama is announced once, before its first play, so the app's episode marker ends on the played one.
            if (!switched) {
                switched = true;
                listener.onDramaSwitch(info());
            }
            listener.onDPVideoPlay(info());
        }

        private Map<String, Object> info() {
            DPDrama d = params.drama;
            Map<String, Object> map = new HashMap<>();
            map.put("drama_id", d.id);
            map.put("title", d.title);
            map.put("status", d.status);
            map.put("total", d.total);
            map.put("cover_image", d.coverImage);
            map.put("script_author", d.scriptAuthor);
            map.put("script_name", d.scriptName);
            map.put("type", d.type);
            map.put("desc", d.desc);
            return map;
        }
    }

    public static class DetailFragment extends Fragment {
        DetailWidget widget;
        TextView text;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            text = new TextView(inflater.getContext());
            text.setText(widget.label());
            TextView close = new TextView(inflater.getContext());
            close.setText("关闭");
            close.setOnClickListener(v -> {
                if (widget.params.mCloseListener != null) widget.params.mCloseListener.onClick(v);
            });
            layout.addView(text);
            layout.addView(close);
            return layout;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            widget.start();
        }
    }

    public static class DrawFragment extends Fragment {
        DPWidgetDrawParams params;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ScrollView scroll = new ScrollView(inflater.getContext());
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            for (DPDrama drama : catalogue()) {
                TextView item = new TextView(inflater.getContext());
                item.setText("《" + drama.title + "》 " + drama.type + " 共" + drama.total + "集");
                item.setOnClickListener(v -> {
                    DPDramaDetailConfig config = params.dramaDetailConfig;
                    if (config != null && config.enterDelegate != null) config.enterDelegate.onEnter(v.getContext(), drama, new HashMap<>());
                });
                layout.addView(item);
            }
            scroll.addView(layout);
            return scroll;
        }
    }
}

package kr.calmeto.funnytv.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.calmeto.funnytv.ItemViewActivity;
import kr.calmeto.funnytv.R;
import kr.calmeto.funnytv.models.SectionItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Shows one card per SectionItem. Every bind also starts a background page fetch that later fills
 * the card's time text.
 */
public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder>{
    private ArrayList<SectionItem> itemsList;
    private Context mContext;

    public SectionListDataAdapter(Context context, ArrayList<SectionItem> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        SectionItem singleItem = itemsList.get(i);
        holder.tvTitle.setText(singleItem.getName());
        holder.tvUrl.setText(singleItem.getUrl());
        Glide.with(mContext)
                .load(singleItem.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .error(R.drawable.android)
                .into(holder.itemImage);

        // The query is appended to the item URL, so that URL is expected to have no trailing slash
        // or query of its own. A new task starts on every bind, and the holder keeps only the
        // latest one, so a recycled card shows no time until its own channel's task finishes.
        holder.tvTime.setText(null);
        JsoupAsyncTask jsoupAsyncTask = new JsoupAsyncTask(singleItem.getUrl()+"/videos?sort=dd&view=0&live_view=500&flow=list", holder);
        holder.tvTime.setTag(jsoupAsyncTask);
        jsoupAsyncTask.execute();


    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero items.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Jsoup's network call runs in doInBackground, off the main thread. The view is touched only
     * in onPostExecute, which runs on the main thread.
     */
    private class JsoupAsyncTask extends AsyncTask<Void, Void, Void> {
        ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
        private String webUrlLocal;
        private SingleItemRowHolder holder;
        String atime;

        public JsoupAsyncTask(String passedData, SingleItemRowHolder holder) {
            webUrlLocal = passedData;
            this.holder = holder;
        }

        @Override
        protected void onPreExecute() {
            Log.d("entrv", "JsoupAsyncTask onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Element firstMetaInfo;
            try {
                Log.d("entrv", "lllllll >>> "+webUrlLocal );
                // first meta-info entry of the newest video on the channel's video list; eq(0)
                // gives an empty list, not null, where a channel with no videos has no such list
                firstMetaInfo = Jsoup.connect(webUrlLocal).userAgent("Opera/9.80 (Macintosh; Intel Mac OS X 10.6.8; U; fr) Presto/2.9.168 Version/11.52").get()
                        .select("ul[class^=yt-lockup-meta-info]").eq(0).select("li").first();
                // The text of the first list entry is kept as the time label. Without one,
                // atime stays null and the card shows no time.
                if (firstMetaInfo != null) {
                    atime = firstMetaInfo.text().toString();
                }

            } catch (IOException e) {
                // On a network failure, atime keeps its previous value, which is null for a fresh
                // task, and that value is still shown.
                Log.d("entrv", "IOException >>> ");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d("entrv", "sultLinks >>> " + atime);
            // Writes only if the holder still shows the item this task was started for.
            if (holder.tvTime.getTag() == this) {
                holder.tvTime.setText(atime);
            }
        }

    }

    /**
     * Looks up the card's views once, so binding does not search the layout again.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder{
        protected TextView tvTitle;
        protected ImageView itemImage;
        protected TextView tvUrl;
        protected TextView tvTime;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.tvUrl = (TextView) view.findViewById(R.id.tvUrl);
            this.tvTime = (TextView) view.findViewById(R.id.tvTime);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the channel id is the fifth path segment of the channel URL
                    String[] urlSplit = tvUrl.getText().toString().split("/");

                    Intent intent = new Intent(view.getContext(), ItemViewActivity.class);
                    intent.putExtra("channelId", urlSplit[4]);
                    intent.putExtra("channelTitle", tvTitle.getText());

                    view.getContext().startActivity(intent);
                    Toast.makeText(v.getContext(), urlSplit[4], Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}

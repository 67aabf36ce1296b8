/*
 * Fetches market data over Retrofit, picks the market whose name contains "Auch", and lists the
 * dates of its first Sube as rows. onCreate loads the banner ad and starts the first getData call.
 * getData checks connectivity, enqueues the request, and on success fills strings and binds a
 * Ladapter to the list. Every failure path shows the same toast, hides the spinner and reveals the
 * refresh button, whose click hides it again, shows the spinner and calls getData. Tapping a row
 * opens uruns with that date's Gun as JSON plus the market's ad fields.
 */
package com.rendanix.auchanh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MainActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Markets from the latest successful response; oneMarket is chosen from these and keeps its
     * value between calls.
     */
    List<Market> markets;
    Market oneMarket;
    ProgressBar progressBar;
    Button refreshButton;
    /**
     * Row labels built in getData; the adapter shows this list, and its indexes match the row
     * positions used on item click.
     */
    ArrayList<String>strings;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        refreshButton=findViewById(R.id.refreshButton);
        // Hidden at start; only the failure paths make it visible.
        refreshButton.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progressBar2);
        listView=findViewById(R.id.listview);
        strings=new ArrayList<>();
        mAdView = findViewById(R.id.startAppBan);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The first load runs at once; the listener below only retries after a failure has
        // revealed the button.
        getData();
refreshButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        refreshButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        getData();
    }
});







    }

    /**
     * Requests data for the "hungary" query when a network is available; Retrofit runs these
     * callbacks on the main thread, so they update views directly.
     */
    private void getData() {
        if (checkConn()) {

            Response service = Client.getClient().create(Response.class);

            Call<ResponseModel> call = service.getJson("hungary");

            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, retrofit2.Response<ResponseModel> response) {

                    // A null body, as Retrofit gives for a non-2xx response, takes the same retry
                    // path as a failed call.
                    if (response.body() != null) {
                         progressBar.setVisibility(View.INVISIBLE);
                        markets = response.body().getMarjaneList();
                        // Each market whose name contains "Auch" overwrites oneMarket, so the last
                        // match in response order wins; with no match, oneMarket keeps its earlier
                        // value.
                        for (Market m : markets) {
                                if (m.getmName().contains("Auch"))
                                    oneMarket = m;

                            }
                            // Only the first Sube is read. Each Gun's date becomes one row label,
                            // in list order; with no such market the list stays empty.
                            for (int i = 0; oneMarket != null && i < oneMarket.getmSube().get(0).getsDate().size(); i++) {
                                strings.add(oneMarket.getmSube().get(0).getsDate().get(i).getDate());


                            }
                        if (refreshButton.getVisibility()==View.VISIBLE)
                            refreshButton.setVisibility(View.INVISIBLE);
                        // Every row shows its label next to the same launcher icon.
                        Ladapter ladapter=new Ladapter(MainActivity.this,strings,R.mipmap.ic_launcher);
                            listView.setAdapter(ladapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    // Row position i indexes the first Sube's Gun list directly,
                                    // which matches the order in which strings was filled.
                                    Intent uru = new Intent(getApplicationContext(), uruns.class);
                                    // The whole Gun goes as JSON under "name"; uruns parses it
                                    // back into a Gun.
                                    uru.putExtra("name", new Gson().toJson(oneMarket.getmSube().get(0).getsDate().get(i)));
                                    uru.putExtra("adBoolean",oneMarket.getAdBoolean());
                                    uru.putExtra("adUrl",oneMarket.getAdUrl());


                                    startActivity(uru);
                                }
                            });

                        }
                    else {
                        // The server answered without a usable body: hide the spinner and offer a
                        // retry.
                        Toast.makeText(getApplicationContext(), R.string.Check, Toast.LENGTH_LONG).show();
                        if (progressBar.getVisibility()==View.VISIBLE)
                        progressBar.setVisibility(View.INVISIBLE);
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                }





                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {

                    Toast.makeText(getApplicationContext(),R.string.Check,Toast.LENGTH_LONG).show();
                    if (progressBar.getVisibility()==View.VISIBLE)
                    progressBar.setVisibility(View.INVISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);

                }
            });
        } else {
            // No active network, so the request is skipped and the screen shows the same retry
            // state as a failed call.
            Toast.makeText(getApplicationContext(),R.string.Check,Toast.LENGTH_LONG).show();
            if (progressBar.getVisibility()==View.VISIBLE)
                progressBar.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }

    }
    /**
     * True only when an active network exists and reports connected or connecting; with no active
     * network it returns false.
     */
    private boolean checkConn() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }
    /**
     * Shows each label as a list_item row with the icon picId.
     */
    class Ladapter extends ArrayAdapter<String>
    {
        ArrayList<String> arrayList;
        int picId;
        Activity context;
        public Ladapter(@NonNull Activity context, ArrayList arrayList, int picId)  {
            super(context, R.layout.list_item,arrayList);
            this.arrayList=arrayList;
            this.picId=picId;
            this.context=context;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
        {
            LayoutInflater layoutInflater=context.getLayoutInflater();
            // A fresh row is inflated on every call, so convertView is not reused.
            View rowView=layoutInflater.inflate(R.layout.list_item,null,true);

            TextView tx=rowView.findViewById(R.id.tx);
            ImageView iv=rowView.findViewById(R.id.iv);

            tx.setText(arrayList.get(position));
            iv.setImageResource(picId);

            return rowView;
        }
    }


}

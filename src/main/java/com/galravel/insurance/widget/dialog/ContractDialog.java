/*
 * Lists contracts by name in a RecyclerView inside a dialog and opens a PDF preview route when a
 * row with a PDF link is tapped. initView creates the adapter from the contracts field.
 * setContracts stores a new list and passes it to that adapter 200 ms later. The adapter keeps its
 * own reference to the list and looks items up by their current adapter position on each click.
 * The close button, like any view wired to onClick, dismisses the dialog.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.module.setting.javabean.Contract;
import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.minofen.anlanbao.R;

import java.util.ArrayList;
import java.util.List;

public class ContractDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private RecyclerView contractList;

    ContractAdapter adapter;
    List<Contract> contracts = new ArrayList<>();


    public ContractDialog() {
    }

    /**
     * The title is stored under "confirmTitle" in the fragment arguments; nothing in this class
     * reads it back.
     */
    public static ContractDialog newInstance(String title) {

        ContractDialog f = new ContractDialog();
        Bundle args = new Bundle();
        args.putString("confirmTitle", title);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initView(View dialogContent) {
        closeButton = dialogContent.findViewById(R.id.ivClose);
        contractList = dialogContent.findViewById(R.id.rv_contract);

        closeButton.setOnClickListener(this);

        // The adapter keeps this list reference, so a later setContracts reaches it only through
        // updateItems. The list must not be null when the adapter counts its items.
        adapter = new ContractAdapter(contracts);
        contractList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so every click dismisses, whatever the clicked id.
        switch (v.getId()){

        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mycontract;
    }

    /**
     * A null list is stored in the field but not posted, so an existing adapter keeps showing its
     * previous items.
     */
    public void setContracts(List<Contract> resultDataBeans) {
        contracts = resultDataBeans;
        if (contracts != null) {
            // The update is posted 200 ms later so that initView has created the adapter; if it still
            // has not, initView picks up the list from the contracts field instead.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter == null) {
                        return;
                    }
                    adapter.updateItems(resultDataBeans);
                    adapter.notifyDataSetChanged();
                }
            }, 200);
        }
    }

    public static class ContractViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ContractViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    public static class ContractAdapter extends RecyclerView.Adapter<ContractViewHolder> {
        List<Contract> items = new ArrayList<>();

        public ContractAdapter(List<Contract> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull ContractViewHolder holder, int position) {
            // Each row shows only the contract's name.
            holder.nameView.setText(items.get(position).getElecContractName());
        }

        public void updateItems(List<Contract> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @androidx.annotation.NonNull
        @Override
        public ContractViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the inflater does not apply the layout_ attributes of
            // the item's root.
            ContractViewHolder holder = new ContractViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_mycontact, null));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows may have moved since
                    // binding. NO_POSITION means the row has no current position, so the click is
                    // ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only URLs ending in "pdf" are routed to the previewer, and a null URL shows
                    // the toast.
                    if (items.get(position).getElecContractUrl() != null && items.get(position).getElecContractUrl().endsWith("pdf")){
                        // greenChannel makes the router skip its interceptors. The preview screen
                        // gets the URL and the name as the extras ppt_content_str and ppt_title.
                        Postcard postcard = ARouter.getInstance().build("/main/previewPDF");
                        postcard.greenChannel();
                        postcard.withString("ppt_content_str", items.get(holder.getAdapterPosition()).getElecContractUrl());//pdf文件url
                        postcard.withString("ppt_title", items.get(holder.getAdapterPosition()).getElecContractName());//pdf文件标题
                        postcard.navigation();
                    }else{ //非pdf
                        Toast.makeText(parent.getContext(), "链接不正确",  Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return holder;
        }
    }
}

/*
 * Shows promotion codes as cards with a date, title and code. Each card shows either a fixed
 * amount off or a percentage off with a cap. Its background colour depends on status, use and
 * expiry. addData replaces the list in place, and tapping a card copies its code to the clipboard.
 */
package com.pellenor.customer.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellenor.customer.R;

import java.util.ArrayList;

import sg.pellenor.data.entities.PromotionEntity;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

    private Context mContext;
    private ArrayList<PromotionEntity> datas;

    private Typeface fontBold;
    private Typeface fontNormal;

    public PromotionAdapter(Context context, ArrayList<PromotionEntity> datas) {
        this.mContext = context;
        this.datas = datas;

        // font
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        fontNormal = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Regular.otf");
    }

    /**
     * Clears the adapter's list and copies the new items into it; passing the adapter's own list
     * leaves it empty, because clear runs before addAll.
     */
    public void addData(ArrayList<PromotionEntity> data) {

        this.datas.clear();
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_promotion_code, parent, false);

        return new PromotionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, int position) {

        final PromotionEntity promotionEntity = datas.get(position);

        holder.tvDate.setText(promotionEntity.getDate());

        holder.tvTitle.setText(promotionEntity.getTitle());

        holder.tvCode.setText(promotionEntity.getCode());

        // A type of "amount" shows a flat discount, so a value of 5 reads "-$5". Any other type is
        // a percentage with a cap, so a value of 10 and a max of 20 read "10% OFF" and "$20".
        if (promotionEntity.getType().equals("amount")) {
            holder.relSpofferOff.setVisibility(View.VISIBLE);
            holder.relSpofferUpto.setVisibility(View.GONE);
            holder.tvSpofforOffValue.setText("-$" + promotionEntity.getValue());
        } else {
            holder.relSpofferOff.setVisibility(View.GONE);
            holder.relSpofferUpto.setVisibility(View.VISIBLE);
            holder.tvOff.setText(promotionEntity.getValue() + "% OFF");
            holder.tvSpofforUptoValue.setText("$" + promotionEntity.getMax_value());
        }

        // An inactive code is gray. An active code is yellow if used, green if unused, and gray if
        // unused but expired. The expired check happens only on the unused path, where it
        // overrides the green set just before it.
        if (promotionEntity.getStatus().equals("active")) {
            if (promotionEntity.isUsed()) {
                setCellActive(holder, false);
                holder.imgPromo.setImageResource(R.drawable.bg_promotion_yellow);
            } else {
                setCellActive(holder, true);
                holder.imgPromo.setImageResource(R.drawable.bg_promotion_green);
                if (promotionEntity.isExpired()) {
                    setCellActive(holder, false);
                    holder.imgPromo.setImageResource(R.drawable.bg_promotion_gray);
                }
            }
        } else {
            setCellActive(holder, false);
            holder.imgPromo.setImageResource(R.drawable.bg_promotion_gray);
        }

        // event
        holder.btnCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the code on the clipboard as plain text labelled "code", replacing whatever
                // was copied before.
                ClipData clip = ClipData.newPlainText("code", promotionEntity.getCode());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(mContext, "Copied code to clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setCellActive(PromotionViewHolder holder, boolean status) {
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class PromotionViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPromo;
        TextView tvTitle;
        TextView tvCode;
        TextView tvDate;
        TextView tvOff;
        TextView tvSpofforUptoValue;
        TextView tvSpofforOffValue;
        View relSpoffer;
        View relSpofferUpto;
        View relSpofferOff;

        Button btnCell;

        public PromotionViewHolder(View itemView) {
            super(itemView);

            imgPromo = (ImageView) itemView.findViewById(R.id.img_promo);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCode = (TextView) itemView.findViewById(R.id.tv_code);
            tvOff = (TextView) itemView.findViewById(R.id.tv_off);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvSpofforUptoValue = (TextView) itemView.findViewById(R.id.tv_spoffor_upto_value);
            tvSpofforOffValue = (TextView) itemView.findViewById(R.id.tv_spoffor_off_value);
            relSpoffer = itemView.findViewById(R.id.rel_spoffer);
            relSpofferUpto = itemView.findViewById(R.id.rel_spoffer_upto);
            relSpofferOff = itemView.findViewById(R.id.rel_spoffer_off);
            btnCell = (Button) itemView.findViewById(R.id.btn_cell);
        }

        public View getRootView() {
            return itemView;
        }

    }
}

/*
 * Handles a tap on a slide according to the slide's type string. Type "3" with a pack turns the
 * PackApi into a StickerPack and opens StickerDetailsActivity. Type "1" with a category opens
 * CategoryActivity with the category's id and title. Type "2" with a URL opens it with
 * ACTION_VIEW. Each check runs on its own, and any other type or a missing payload does nothing.
 * The scratch lists live on the SlideAdapter, not in this listener.
 */
package app.ui.adapter;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.DraveLio.memesmexicanos.Sticker;
import com.DraveLio.memesmexicanos.StickerPack;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.entity.SlideApi;
import com.DraveLio.memesmexicanos.entity.StickerApi;
import com.DraveLio.memesmexicanos.ui.CategoryActivity;
import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public final class SlideClickListener implements View.OnClickListener {

    public final SlideAdapter adapter;
    public final int position;

    public SlideClickListener(SlideAdapter slideAdapter, int position) {
        this.adapter = slideAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ArrayList<SlideApi> slides = this.adapter.slides;
        int position = this.position;
        if (slides.get(position).getType().equals("3") && this.adapter.slides.get(position).getPack() != null) {
            // The scratch lists are replaced on every tap, so stickers from an earlier pack are
            // not carried over.
            this.adapter.stickerImages = new ArrayList<>();
            this.adapter.imageFiles = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            this.adapter.stickerNames = names;
            // The shared name list starts with one empty entry.
            names.add("");
            PackApi pack = this.adapter.slides.get(position).getPack();
            StringBuilder sb = new StringBuilder();
            sb.append(pack.getIdentifier());
            String suffix = "";
            sb.append("");
            StickerPack stickerPack = new StickerPack(sb.toString(), pack.getName(), pack.getPublisher(), pack.getTrayImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(" ", "_"), pack.getTrayImageFile(), pack.getSize(), pack.getDownloads(), pack.getPremium(), pack.getTrusted(), pack.getCreated(), pack.getUser(), pack.getUserimage(), pack.getUserid(), pack.getPublisherEmail(), pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(), pack.getLicenseAgreementWebsite(), pack.getAnimated(), pack.getTelegram(), pack.getSignal(), pack.getWhatsapp(), pack.getSignalurl(), pack.getTelegramurl());
            List<StickerApi> stickers = pack.getStickers();
            for (int i = 0; i < stickers.size(); i++) {
                StickerApi stickerApi = stickers.get(i);
                // Each sticker's file name comes from the same regex with .png swapped for .webp:
                // ".../s/01.png" gives "01.webp".
                this.adapter.stickerImages.add(new Sticker(stickerApi.getImageFileThum(), stickerApi.getImageFile(), stickerApi.getImageFile().replaceFirst(".*/([^/?]+).*", "$1").replace(".png", ".webp"), this.adapter.stickerNames));
                this.adapter.imageFiles.add(stickerApi.getImageFile());
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(pack.getIdentifier());
            sb2.append(suffix);
            // Stickers are stored in Hawk under the pack identifier (the suffix is empty) and read
            // back under the same key, so the StickerPack receives the stored list.
            Hawk.put(sb2.toString(), this.adapter.stickerImages);
            StringBuilder sb3 = new StringBuilder();
            sb3.append(pack.getIdentifier());
            sb3.append(suffix);
            stickerPack.setStickers((List) Hawk.get(sb3.toString(), new ArrayList()));
            this.adapter.stickerImages.clear();
            // The details screen grows from the tapped view's position and size, and the whole
            // pack travels in the "stickerpack" extra.
            this.adapter.activity.startActivity(new Intent(this.adapter.activity, StickerDetailsActivity.class).putExtra("stickerpack", stickerPack), ActivityOptions.makeScaleUpAnimation(view, (int) view.getX(), (int) view.getY(), view.getWidth(), view.getHeight()).toBundle());
        }
        // Category slides need a non-null category because both the id and the title are read from
        // it.
        if (this.adapter.slides.get(position).getType().equals("1") && this.adapter.slides.get(position).getCategory() != null) {
            Intent intent = new Intent(this.adapter.activity.getApplicationContext(), CategoryActivity.class);
            intent.putExtra("id", this.adapter.slides.get(position).getCategory().getId());
            intent.putExtra("title", this.adapter.slides.get(position).getCategory().getTitle());
            this.adapter.activity.startActivity(intent, ActivityOptions.makeScaleUpAnimation(view, (int) view.getX(), (int) view.getY(), view.getWidth(), view.getHeight()).toBundle());
        }
        if (this.adapter.slides.get(position).getType().equals("2") && this.adapter.slides.get(position).getUrl() != null) {
            // A URL slide opens with ACTION_VIEW, so the system picks which app handles it.
            this.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.adapter.slides.get(position).getUrl())), ActivityOptions.makeScaleUpAnimation(view, (int) view.getX(), (int) view.getY(), view.getWidth(), view.getHeight()).toBundle());
        }
    }
}

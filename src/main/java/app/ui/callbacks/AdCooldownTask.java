/*
 * Timer task that, when run, sets canShowAd back to true on the StickerDetailsActivity reached
 * through the owning StickerTask's target, ending an ad cooldown.
 */
package app.ui.callbacks;

import com.DraveLio.memesmexicanos.ui.StickerDetailsActivity;

import java.util.TimerTask;

public final class AdCooldownTask extends TimerTask
{
    public final StickerTask owner;

    public AdCooldownTask(final StickerTask timerOwner)
    {
        super();
        owner = timerOwner;
    }

    @Override
    public final void run()
    {
        ((StickerDetailsActivity)owner.target).canShowAd = true;
    }
}

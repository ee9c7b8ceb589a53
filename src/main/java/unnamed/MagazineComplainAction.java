/*
 * Menu item that starts a complaint flow for the shown big picture. It first checks network
 * availability. When offline, it shows a long toast at the bottom, reports a network error event
 * and stops. Otherwise it reports a type event and hands the content and page ids to the complaint
 * helper.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

public class MagazineComplainAction extends BaseMenuItem
{
    public static final String TYPE_COMPLAIN = "1";

    public MagazineComplainAction()
    {
        setItemTag(6);
        setContentDescriptionRes(R.string.magazine_content_complain);
    }

    /**
     * 处理用户事件。
     *
     * @param context 上下文。
     * @param info 大图信息。
     */
    @Override
    public void onClick(Context context, BigPictureInfo info)
    {
        if (!ActiveNetworkUtils.INSTANCE.isNetworkAvailable(context))
        {
            ActivityUtils.showToastAtBottom(context,
                    Toast.makeText(context,
                            context.getResources().getString(R.string.realtime_update_network_error),
                            Toast.LENGTH_LONG));

            BigPictureReporter.reportID13Event("NetworkError");
            return;
        }

        // Reports the event under complaint type "1" before the complaint flow starts.
        BigPictureReporter.reportTypeEvent(info, TYPE_COMPLAIN);

        // Dereferences info and its description info directly, so a null for either throws here.
        ComplainHelper.startComplain(context,
                info.getDescriptionInfo().getContentId(),
                info.getPageId());
    }
}

/*
 * Sends the locally stored picture content ids to the server in batches of at most 100 and
 * collects the ids each response returns. The combined list is then stored through
 * MagazineUtils2.setRecyclePicList. With no stored ids it only logs a warning and stores nothing.
 */
package unnamed;

import androidx.annotation.Keep;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MagazinePicRecycler {
    private static final String TAG = "RecycleMagazinePic";

    @Keep
    public static void recycleMagazinePics(Context context) {
        List<String> contendIds = PicturesTableImpl.getInstance().listContentIds();
        if (contendIds.size() == 0) {
            Logger.warn(TAG, "querySystemParamFromServer contendIds is null");
        } else {
            int requestNum = 100;
            List<String> delList = new ArrayList<>();
            // The last batch shrinks to what is left: 250 ids give batches 0–100, 100–200 and
            // 200–250, after which i reaches the size and the loop ends.
            for (int i = 0; i < contendIds.size(); i = i + requestNum) {
                if (i + requestNum > contendIds.size()) {
                    requestNum = contendIds.size() - i;
                }
                RequestHelper<List<String>> requestHelper = new RequestHelper<>();
                requestHelper.setParser(new ResponseParser.ListParser(false));
                requestHelper.setContentIds(contendIds.subList(i, i + requestNum));
                List<String> envelope = requestHelper.request(context,"application/x-www-form-urlencoded; charset=UTF-8");
                if (!envelope.isEmpty()) {
                    delList.addAll(envelope);
                }
            }
            MagazineUtils2.INSTANCE.setRecyclePicList(context,delList);
            Logger.info(TAG, "deList size:" + delList.size() + ", content:" + delList);
        }
    }
}

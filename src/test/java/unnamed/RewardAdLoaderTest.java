package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.huawei.gamecenter.gepsdk.game.api.IImAdClient;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdLoader;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdParser;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.advanced.IImAdvancedRewardAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardAdLoaderTest {
    @Test
    public void callerLoadsThroughTheLoaderTypeAndTheProxyHearsIt() {
        IImAdClient client = ServiceManager.getInstance().lookup("gep_game_component").create(IImAdClient.class);
        List<Object> heard = new ArrayList<>();
        IImRewardAdLoader<IImRewardAdLoader.IImRewardAdParams> loader = client.getRewardAdClient().createLoader(
                (context, params, listener, parser) -> heard.add(params));
        IImRewardAdLoader.IImRewardAdParams params = new IImRewardAdLoader.IImRewardAdParams() { };

        loader.load(RuntimeEnvironment.getApplication(), params, new IImRewardAdLoader.IImRewardLoadListener() { });
        assertSame(params, heard.get(0));
    }

    @Test
    public void proxyAnsweringNoAdMaterialFailsTheParse() {
        IImAdClient client = ServiceManager.getInstance().lookup("gep_game_component").create(IImAdClient.class);
        List<String> heard = new ArrayList<>();
        IImRewardAdParser.IImRewardAdParserListener parsed = new IImRewardAdParser.IImRewardAdParserListener() {
            @Override
            public void onFinish(List<IImAdvancedRewardAd> list) {
                heard.add("finish");
            }

            @Override
            public void onFail(int errorCode, int errorReason, String message) {
                heard.add("fail");
            }
        };
        IImRewardAdLoader<IImRewardAdLoader.IImRewardAdParams> loader = client.getRewardAdClient().createLoader(
                (context, params, listener, parser) -> parser.parse(new ArrayList<IImRewardAdMetaData>(), parsed));

        loader.load(RuntimeEnvironment.getApplication(), new IImRewardAdLoader.IImRewardAdParams() { },
                new IImRewardAdLoader.IImRewardLoadListener() { });
        assertEquals(Collections.singletonList("fail"), heard);
    }
}

package unnamed;

import static org.junit.Assert.assertSame;

import com.huawei.gamecenter.gepsdk.game.api.IImAdClient;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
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
}

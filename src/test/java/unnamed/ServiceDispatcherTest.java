package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.services.ui.UIWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceDispatcherTest {
    public interface PageProtocol extends BaseSource {
        String getPageId();

        void setPageId(String pageId);

        int getCount();

        void setCount(int count);

        boolean isAutoPlay();

        void setAutoPlay(boolean autoPlay);
    }

    @RouteAlias(alias = "testPage", protocol = PageProtocol.class, result = PageProtocol.class)
    public static class TestPage extends Activity {
    }

    @Test
    public void uiAddressOpensThePageWithItsTypedArguments() {
        ModuleContext.ModuleDescriptorBuilder builder = ModuleContext.newBuilder();
        builder.addService(TestPage.class, "testPage");
        new AbstractModuleProtocol(new DefaultModule(), 5)
                .load(ServiceManager.getInstance(), "UiTestModule", builder.build());

        UIWidget widget = ServiceDispatcher.getInstance().openUi(RuntimeEnvironment.getApplication(),
                "ui://UiTestModule/testPage?pageId=7&count=3&autoPlay=true");
        Intent intent = widget.getIntent();
        assertEquals(TestPage.class.getName(), intent.getComponent().getClassName());

        TestPage page = Robolectric.buildActivity(TestPage.class, intent).get();
        PageProtocol protocol = (PageProtocol) ProtocolRouter.from(page).getProtocol();
        assertEquals("7", protocol.getPageId());
        assertEquals(3, protocol.getCount());
        assertTrue(protocol.isAutoPlay());

        assertNull(ServiceDispatcher.getInstance().openUi(RuntimeEnvironment.getApplication(),
                "ui://UiTestModule/otherPage"));
        assertNull(ServiceDispatcher.getInstance().openUi(RuntimeEnvironment.getApplication(),
                "api://UiTestModule/testPage"));
    }
}

package com.huawei.jslite;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ComputedFunction;
import unnamed.JsonScriptObject;

/**
 * A card script evaluated in a script context, with a global set from Java and an object result
 * read back as JSON data.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptContextTest {
    @Test
    public void cardScriptIsEvaluated() throws Exception {
        ScriptContext context = new ScriptContext(0L);
        context.setGlobal("card", new JsonScriptObject(new JSONObject("{\"title\":\"Sea\",\"likes\":3}")));
        assertEquals("[card]", context.getGlobals().keySet().toString());

        Object text = context.evaluate(
                "var total = 0; for (var i = 1; i <= 4; i++) { total += i; } card.title + ':' + (total + card.likes)");
        assertEquals("Sea:13", text);

        JsonScriptObject result = context.evaluateAs("({title: card.title.toUpperCase(), shown: true})",
                JsonScriptObject.class);
        assertEquals("SEA", result.getFieldValue("title"));
        assertEquals(Boolean.TRUE, result.getFieldValue("shown"));

        // A Java function registered as a global is called like a script function.
        ComputedFunction.getInstance().register(context);
        assertEquals(4, context.evaluate("var c = computed({likes: card.likes + 1}); c.likes"));
        context.close();
        assertEquals(true, context.isClosed());
    }
}

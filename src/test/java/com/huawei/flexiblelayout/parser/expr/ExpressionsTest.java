package com.huawei.flexiblelayout.parser.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DataContext;
import unnamed.JsonMap;
import unnamed.JsonObjectWrapper;
import unnamed.JsonUtils;

/**
 * The expression language of the layout data.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionsTest {
    private static DataContext contextOf(String json) throws Exception {
        final JsonMap data = JsonUtils.toSafeJson(new JSONObject(json));
        return new DataContext() {
            @Override
            public JsonObjectWrapper getData() {
                return data;
            }
        };
    }

    @Test
    public void missingFieldGivesNullAndEmptyText() throws Exception {
        DataContext context = contextOf("{\"picture\": {\"title\": \"Sea\"}}");
        assertEquals("Sea", Expressions.evaluate("picture.title", context));
        assertNull(Expressions.evaluate("picture.author.name", context));
        assertEquals("by ", Expressions.resolve("by ${picture.author.name}", context));
        assertNull(Expressions.resolve("${picture.author}", context));
        // A missing number cannot be compared, so the expression fails and resolves to null.
        assertNull(Expressions.resolve("${picture.likes > 0}", context));
    }

    @Test
    public void conditionalPicksTheBranchOfItsCondition() throws Exception {
        DataContext context = contextOf("{\"count\": 2, \"name\": \"\"}");
        assertEquals("some", Expressions.evaluate("count > 0 ? 'some' : 'none'", context));
        assertEquals("none", Expressions.evaluate("count > 5 ? 'some' : 'none'", context));
        assertEquals(Boolean.FALSE, Expressions.evaluate("name && count", context));
        assertEquals(7L, Expressions.evaluate("1 + count * 3", context));
        assertEquals(Boolean.TRUE, Expressions.evaluate("count >= 2 && !(count != 2)", context));
    }
}

package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * One run of reading JSON text, on the JSON library's parser.
 */
public class JsonReadSession {
    public final JsonTokenizer lexer;

    public final ParserConfig config;

    private final DefaultJSONParser parser;

    public JsonReadSession(String text) {
        this.parser = new DefaultJSONParser(text);
        this.lexer = new JsonTokenizer(parser.lexer);
        this.config = parser.getConfig();
    }

    public Object parse() {
        return parser.parse();
    }

    public void parseArray(Type type, Collection array, Object fieldName) {
        parser.parseArray(type, array, fieldName);
    }
}

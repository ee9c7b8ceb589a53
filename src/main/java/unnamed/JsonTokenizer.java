package unnamed;

import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;

import java.math.BigDecimal;

/**
 * The token stream of the JSON library's lexer, as the readers use it.
 */
public class JsonTokenizer {
    private final JSONLexer lexer;

    JsonTokenizer(JSONLexer lexer) {
        this.lexer = lexer;
    }

    public int token() {
        return lexer.token();
    }

    public void nextToken(int expect) {
        lexer.nextToken(expect);
    }

    public String numberString() {
        return lexer.numberString();
    }

    public BigDecimal decimalValue() {
        return lexer.decimalValue();
    }

    public String stringVal() {
        return lexer.stringVal();
    }

    /**
     * The current number: an integer type for an integer literal, else a decimal.
     */
    public Number numberValue() {
        return lexer.token() == JSONToken.LITERAL_INT ? lexer.integerValue() : lexer.decimalValue(false);
    }

    public byte[] bytesValue() {
        return lexer.bytesValue();
    }
}

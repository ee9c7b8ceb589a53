/*
 * Rebuilds a Throwable from JSON with fastjson. It reads the keys in one loop: "@type" picks the
 * class, "message" and "stackTrace" are read directly, "cause" is parsed by a recursive call, and
 * any other keys are kept for later. It then creates the exception through its richest public
 * constructor and copies the extra keys through the bean deserializer for that class.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 反序列化异常的处理
 */
public class ThrowableDeserializer extends JavaBeanDeserializer {
    /**
     * The bean class and type are both clazz, so the exClass == clazz check below reuses this
     * deserializer.
     */
    public ThrowableDeserializer(ParserConfig mapping, Class<?> clazz) {
        super(mapping, clazz, clazz);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        final JSONLexer lexer = parser.lexer;
        // token 8: null
        if (lexer.token() == 8) {
            lexer.nextToken();
            return null;
        }

        // When resolveStatus is 2, it is reset to 0 and the check for an opening '{' is skipped.
        if (parser.resolveStatus == 2) {
            parser.resolveStatus = 0;
        } else if (lexer.token() != 12) { // token 12: '{'
            throw new JSONException("syntax error");
        }

        Class<Throwable> exClass = null;
        // The requested type is the default class when it is a Throwable subtype; an "@type" key
        // in the input replaces it.
        if (type instanceof Class) {
            Class clazz = (Class) type;
            if (Throwable.class.isAssignableFrom(clazz)) {
                exClass = clazz;
            }
        }

        String message = null;
        Throwable cause = null;
        StackTraceElement[] stackTrace = null;
        Map<String, Object> otherValues = null;
        while (true) {
            String key = lexer.scanSymbol(parser.symbolTable);
            // A null key means no symbol was read: '}' ends the object and ',' moves on to the
            // next key.
            if (key == null) {
                // token 13: '}', token 16: ','
                if (lexer.token() == 13) {
                    lexer.nextToken(16);
                    break;
                }

                if (lexer.token() == 16) {
                    continue;
                }
            }

            lexer.nextTokenWithColon();
            if ("@type".equals(key)) {
                // token 4: string literal
                if (lexer.token() != 4) {
                    throw new JSONException("syntax error");
                }

                String exClassName = lexer.stringVal();
                // checkAutoType is given Throwable.class as the expected type. Any class it
                // rejects, or a loaded class that is not a Throwable, ends parsing with a
                // JSONException.
                Class<?> loadedClass = parser.getConfig().checkAutoType(exClassName, Throwable.class, lexer.getFeatures());
                if (loadedClass == null || !Throwable.class.isAssignableFrom(loadedClass)) {
                    throw new JSONException("type not match, not Throwable : " + exClassName);
                }
                exClass = (Class<Throwable>) loadedClass;
                lexer.nextToken(16);
            } else if ("message".equals(key)) {
                if (lexer.token() == 8) {
                    message = null;
                } else if (lexer.token() == 4) {
                    message = lexer.stringVal();
                } else {
                    throw new JSONException("syntax error");
                }
                lexer.nextToken();
            } else if ("cause".equals(key)) {
                // The cause is parsed with a null type, so a cause without its own "@type" becomes
                // a plain Exception.
                cause = (Throwable) deserialze(parser, null, "cause");
            } else if ("stackTrace".equals(key)) {
                stackTrace = parser.parseObject(StackTraceElement[].class);
            } else {
                if (otherValues == null) {
                    otherValues = new HashMap<String, Object>();
                }
                // Values for unknown keys are parsed generically and kept until the exception
                // exists.
                otherValues.put(key, parser.parse());
            }

            if (lexer.token() == 13) {
                lexer.nextToken(16);
                break;
            }
        }

        Throwable ex = null;

        if (exClass == null) {
            // Without any class information, the result is a plain Exception that carries the
            // message and cause.
            ex = new Exception(message, cause);
        } else {
            try {
                // Only public constructors are considered. The (String, Throwable) constructor is
                // preferred, then (String), then the no-argument one; for example, a class with
                // all three gets both message and cause.
                Constructor defaultConstructor = null, messageConstructor = null, messageCauseConstructor = null;
                for (Constructor constructor : exClass.getConstructors()) {
                    if (constructor.getParameterTypes().length == 0) {
                        defaultConstructor = constructor;
                    } else if (constructor.getParameterTypes().length == 1
                            && constructor.getParameterTypes()[0] == String.class) {
                        messageConstructor = constructor;
                    } else if (constructor.getParameterTypes().length == 2
                            && constructor.getParameterTypes()[0] == String.class
                            && constructor.getParameterTypes()[1] == Throwable.class) {
                        messageCauseConstructor = constructor;
                    }
                }

                if (messageCauseConstructor != null) {
                    ex = (Throwable) messageCauseConstructor.newInstance(message, cause);
                } else if (messageConstructor != null) {
                    ex = (Throwable) messageConstructor.newInstance(message);
                } else if (defaultConstructor != null) {
                    ex = (Throwable) defaultConstructor.newInstance();
                }

                // default
                if (ex == null) {
                    // If there is no suitable public constructor, a plain Exception is built
                    // instead, so the original class is lost.
                    ex = new Exception(message, cause);
                }
            } catch (Exception e) {
                // Any reflection failure, including an exception thrown by the constructor, is
                // wrapped in a JSONException.
                throw new JSONException("create instance error", e);
            }
        }

        if (stackTrace != null) {
            // The stack trace is set only when present; otherwise the trace recorded when the
            // object was created remains.
            ex.setStackTrace(stackTrace);
        }

        // Extra keys are applied only when a JavaBeanDeserializer exists for exClass. Otherwise they
        // are discarded, and keys without a field deserializer are silently skipped.
        if (otherValues != null) {
            JavaBeanDeserializer javaBeanDeserializer = null;
            if (exClass != null) {
                // clazz is the bean class passed to the constructor, so this instance handles the
                // extra keys for its own class without a registry lookup.
                if (exClass == clazz) {
                    javaBeanDeserializer = this;
                } else {
                    ObjectDeserializer exDeserializer = parser.getConfig().getDeserializer(exClass);
                    if (exDeserializer instanceof JavaBeanDeserializer) {
                        javaBeanDeserializer = (JavaBeanDeserializer) exDeserializer;
                    }
                }
            }
            if (javaBeanDeserializer != null) {
                for (Map.Entry<String, Object> entry : otherValues.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();

                    FieldDeserializer fieldDeserializer = javaBeanDeserializer.getFieldDeserializer(key);
                    if (fieldDeserializer != null) {
                        fieldDeserializer.setValue(ex, value);
                    }
                }
            }
        }
        return (T) ex;
    }
}

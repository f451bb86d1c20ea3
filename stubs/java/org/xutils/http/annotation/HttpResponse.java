// Small stand-in for the xUtils3 class org.xutils.http.annotation.HttpResponse, written for this project.
package org.xutils.http.annotation;

import org.xutils.http.app.ResponseParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the parser that turns a reply's text into the annotated class. Inherited, so a subclass
 * without its own annotation uses its superclass's parser.
 */
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpResponse {
    Class<? extends ResponseParser> parser();
}

/*
 * Stand-in for the maker's own starter annotation, which is not served by any registry.
 * It makes the annotated class a Spring Boot application and hands feignClientsPackages
 * to Spring Cloud's @EnableFeignClients. The starter's sign-in side is not rebuilt.
 */
package cn.syvatec.gtcc.starter.gcass;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.core.annotation.AliasFor;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@SpringBootApplication
@EnableFeignClients
public @interface SyvaTecSecurityApplication {

    @AliasFor(annotation = EnableFeignClients.class, attribute = "basePackages")
    String[] feignClientsPackages() default {};
}

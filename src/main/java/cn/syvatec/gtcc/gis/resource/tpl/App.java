/*
 * Starts the Spring Boot application that serves template records. It scans components under
 * cn.syvatec.gtcc and JPA entities in the gis.tpl domain package, and passes three client packages
 * to the security annotation.
 */
package cn.syvatec.gtcc.gis.resource.tpl;

import cn.syvatec.gtcc.starter.gcass.SyvaTecSecurityApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan("cn.syvatec.gtcc")
@SyvaTecSecurityApplication(feignClientsPackages = {"cn.syvatec.gtcc.clients.sec", "cn.syvatec.gtcc.clients.workflow", "cn.syvatec.gtcc.gis.resource.tpl.client"})
@EntityScan(basePackages = {"cn.syvatec.gtcc.domain.gis.tpl"})
public class App {

    public static void main(String[] args) {
        SpringApplication.run(App.class, args);
    }
}

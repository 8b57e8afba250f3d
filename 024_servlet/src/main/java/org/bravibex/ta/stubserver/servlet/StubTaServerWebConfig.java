/*
 * Sets up Spring MVC for the stub server. It scans org.bravibex.ta for the controllers and renders
 * .html and .xhtml views from /WEB-INF/template/ through Thymeleaf with caching off. It also
 * serves static folders and replaces the default message converters, so handlers returning String
 * send their JSON text unchanged. The multipart resolver bean lets JobApiController receive its
 * uploaded file.
 */
package org.bravibex.ta.stubserver.servlet;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.multipart.support.StandardServletMultipartResolver;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.thymeleaf.spring4.SpringTemplateEngine;
import org.thymeleaf.spring4.view.ThymeleafViewResolver;
import org.thymeleaf.templateresolver.ServletContextTemplateResolver;
import org.thymeleaf.templateresolver.TemplateResolver;

@Configuration
@EnableWebMvc
@ComponentScan(basePackages = { "org.bravibex.ta" })
public class StubTaServerWebConfig extends WebMvcConfigurerAdapter {

    @Bean
    public TemplateResolver templateResolver() {
        TemplateResolver res = new ServletContextTemplateResolver();
        res.setPrefix("/WEB-INF/template/");
        res.setTemplateMode("HTML5");
        return res;
    }

    @Bean
    public SpringTemplateEngine templateEngine() {
        SpringTemplateEngine res = new SpringTemplateEngine();
        // Inside a @Configuration class this call goes through Spring's proxy and returns the
        // single templateResolver bean rather than a new resolver.
        res.setTemplateResolver(templateResolver());
        // A null cache manager turns template caching off in the engine.
        res.setCacheManager(null);
        return res;
    }

    @Bean
    public ViewResolver thymeleafViewResolver() {
        ThymeleafViewResolver res = new ThymeleafViewResolver();
        res.setTemplateEngine(templateEngine());
        // Only view names ending in .html or .xhtml go to this resolver.
        res.setViewNames(new String[]{"*.html","*.xhtml"});
        res.setCache(false);
        return res;
    }

    @Bean
    public MessageSource messageSource() {
        ReloadableResourceBundleMessageSource res = new ReloadableResourceBundleMessageSource();
        // The message bundle files are checked for changes at most every 30 seconds.
        res.setCacheSeconds(30);
        res.setBasename("WEB-INF/messages");
        return res;
    }

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // Each pattern maps request paths onto the folder of the same name under the web
        // application root.
        registry.addResourceHandler("/img/**").addResourceLocations("/img/");
        registry.addResourceHandler("/css/**").addResourceLocations("/css/");
        registry.addResourceHandler("/js/**").addResourceLocations("/js/");
        registry.addResourceHandler("/index.html").addResourceLocations("/index.html");
    }

	@Override
	public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
		System.out.println("converters : "+converters );
		// Once this list is non-empty, Spring skips its default converters. String replies (JSON
		// text already) go out as they are, as JSON; Jackson writes any other @ResponseBody reply.
		StringHttpMessageConverter strings = new StringHttpMessageConverter(StandardCharsets.UTF_8);
		// MediaType.ALL lets this converter answer any Accept header. Adding it before Jackson
		// keeps String replies from being written again as quoted JSON strings.
		strings.setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, MediaType.ALL));
		converters.add(strings);
		converters.add(new MappingJackson2HttpMessageConverter());
		super.configureMessageConverters(converters);
	}
 
    
    @Bean
    public StandardServletMultipartResolver multipartResolver(){
    	return new StandardServletMultipartResolver() ;
    }
}

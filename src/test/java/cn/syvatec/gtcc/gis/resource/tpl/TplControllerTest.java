/*
 * Exercises the template REST endpoints under /rest/tpl end to end through MockMvc against a test
 * database, and calls two paging methods of TplService directly. Each test creates templates
 * through the save endpoint and reuses the ids it returns in later calls, then checks the
 * responses by JSON path. The repositories serve only to empty both tables before every test.
 */
package cn.syvatec.gtcc.gis.resource.tpl;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.syvatec.gtcc.gis.resource.tpl.dao.TplRepo;
import cn.syvatec.gtcc.gis.resource.tpl.dao.TplRoleRefRepo;
import cn.syvatec.gtcc.gis.resource.tpl.service.TplService;

import com.jayway.jsonpath.JsonPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
public class TplControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    TplService tplService;

    @Autowired
    TplRepo tplRepo;

    @Autowired
    TplRoleRefRepo tplRoleRefRepo;

    /**
     * Runs before each test so that exact-match assertions, such as contains or a totalElements of
     * 3, see only the rows that test created. Role links are emptied first, then templates.
     */
    @Before
    public void clear() {
        tplRoleRefRepo.deleteAll();
        tplRepo.deleteAll();
    }

    /**
     * Pulls the id out of the response body; if the response has no id field, JsonPath throws and
     * the test fails.
     */
    private String save(String json) throws Exception {
        String body = mvc.perform(post("/rest/tpl/save").contentType(MediaType.APPLICATION_JSON).content(json))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.id");
    }

    /**
     * Builds the JSON by plain concatenation without escaping, so arguments must not contain
     * quotes or backslashes; content is always "<map/>".
     */
    private String save(String title, String sr, String regionCode) throws Exception {
        return save("{\"title\":\"" + title + "\",\"sr\":\"" + sr + "\",\"regionCode\":\"" + regionCode
                + "\",\"content\":\"<map/>\"}");
    }

    @Test
    public void saveCreatesThenUpdatesAndFindReturnsWholeTemplate() throws Exception {
        String id = save("Roads", "EPSG:4326", "310000");
        // Sending an existing id back must return that same id, so save updates in place; this
        // body leaves out sr and regionCode.
        assertEquals(id, save("{\"id\":\"" + id + "\",\"title\":\"Rivers\",\"content\":\"<m/>\"}"));
        // createAt must still be present as a number after the update.
        mvc.perform(get("/rest/tpl/find/" + id)).andExpect(jsonPath("$.title").value("Rivers"))
                .andExpect(jsonPath("$.content").value("<m/>")).andExpect(jsonPath("$.createAt").isNumber());
        // contains with a single id proves the update did not add a second row.
        mvc.perform(get("/rest/tpl/all")).andExpect(jsonPath("$[*].id", contains(id)));
    }

    @Test
    public void exceptContentQueriesLeaveContentOut() throws Exception {
        String a = save("A", "EPSG:4326", "310000");
        String b = save("B", "EPSG:4326", "310000");
        // A third template that the id-list query must leave out.
        save("C", "EPSG:4326", "310000");
        mvc.perform(get("/rest/tpl/queryTplByIdExceptContent").param("id", a))
                .andExpect(jsonPath("$.title").value("A")).andExpect(jsonPath("$.content").value(nullValue()));
        // The ids travel as one comma-separated parameter, and content comes back null for both
        // hits.
        mvc.perform(get("/rest/tpl/queryTplsByIdExceptContent").param("ids", a + "," + b))
                .andExpect(jsonPath("$[*].id", containsInAnyOrder(a, b)))
                .andExpect(jsonPath("$[*].content", contains(nullValue(), nullValue())));
    }

    @Test
    public void pageAndRegionQueries() throws Exception {
        save("C", "EPSG:4326", "310000");
        save("A", "EPSG:4326", "110000");
        save("B", "EPSG:4326", "310000");
        // Page 0 of size 2, sorted by title, yields A and B out of three rows, so totalElements is
        // 3 even though only two rows are returned.
        mvc.perform(get("/rest/tpl/page?page=0&size=2&sort=title"))
                .andExpect(jsonPath("$.content[*].title", contains("A", "B"))).andExpect(jsonPath("$.totalElements").value(3));
        mvc.perform(post("/rest/tpl/queryTplListByRegionCode").param("regionCode", "310000"))
                .andExpect(jsonPath("$[*].title", containsInAnyOrder("B", "C")));
        // Page index 1 of size 2 over three rows holds only the last row: 3 - 1*2 = 1.
        assertEquals(1, tplService.findAll(1, 2).getNumberOfElements());
        // Two of the three templates carry region 310000.
        assertEquals(2, tplService.findByRegion("310000", 0, 5).getTotalElements());
    }

    @Test
    public void deleteAnswersTrueForKnownAndFalseForUnknownId() throws Exception {
        String id = save("Roads", "EPSG:4326", "310000");
        // Delete answers with the text true or false: true here, then an empty find body, then
        // false on the repeat for the now-unknown id.
        mvc.perform(get("/rest/tpl/delete/" + id)).andExpect(content().string("true"));
        mvc.perform(get("/rest/tpl/find/" + id)).andExpect(content().string(""));
        mvc.perform(get("/rest/tpl/delete/" + id)).andExpect(content().string("false"));
    }

    @Test
    public void associateReplacesAndClearsRolesAndRoleQueriesFollow() throws Exception {
        String a = save("Roads", "EPSG:4326", "310000");
        String b = save("Water", "EPSG:3857", "310000");
        associate(a, "admin", "viewer");
        // This second call for a must replace its roles rather than add to them, so viewer is gone
        // afterwards.
        associate(a, "admin", "editor");
        associate(b, "admin");
        mvc.perform(post("/rest/tpl/query/queryTplRoleRefsByTplId").param("tplId", a))
                .andExpect(jsonPath("$", containsInAnyOrder("admin", "editor")));
        mvc.perform(post("/rest/tpl/query/queryTplRoleRefsByRoleId").param("roleId", "admin"))
                .andExpect(jsonPath("$", containsInAnyOrder(a, b)));
        // Role and sr both filter here: a has admin but EPSG:4326, so only b matches.
        mvc.perform(post("/rest/tpl/queryTplbyId/admin/EPSG:3857")).andExpect(jsonPath("$[*].id", contains(b)));
        // The body is the bare title of the one template that has role editor and EPSG:4326.
        mvc.perform(post("/rest/tpl/queryTplbyRoleIdAndSr").param("roleId", "editor").param("sr", "EPSG:4326"))
                .andExpect(content().string("Roads"));
        // Calling with no roleIds clears every link of a, so admin is left on b alone.
        associate(a);
        mvc.perform(post("/rest/tpl/query/queryTplRoleRefsByRoleId").param("roleId", "admin"))
                .andExpect(jsonPath("$", contains(b)));
    }

    /**
     * Sends each role as a repeated roleIds[] parameter and omits the parameter entirely when no
     * roles are given; the endpoint must echo tplId as the plain body.
     */
    private void associate(String tplId, String... roleIds) throws Exception {
        MockHttpServletRequestBuilder request = post("/rest/tpl/associate/associateTplAndRoles").param("tplId", tplId);
        mvc.perform(roleIds.length == 0 ? request : request.param("roleIds[]", roleIds))
                .andExpect(content().string(tplId));
    }
}

/*
 * Checks that the resource names declared in R's nested classes equal the resources under
 * src/main/res, then that each quoted "@..." reference in AndroidManifest.xml names one of them,
 * comparing "type/name" strings in sorted sets.
 */
package com.bravetor.currencychallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RTest
{
	@Test
	public void resourcesMatchRAndManifest() throws Exception
	{
		Set<String> named = new TreeSet<>();
		for (Class<?> type : R.class.getDeclaredClasses())
		{
			for (Field field : type.getDeclaredFields())
			{
				named.add(type.getSimpleName() + "/" + field.getName());
			}
		}
		Set<String> shipped = new TreeSet<>();
		for (File folder : new File("src/main/res").listFiles())
		{
			// Qualifiers after the first hyphen are dropped, so "values-fr" and "values" both
			// count as "values".
			String type = folder.getName().split("-")[0];
			for (File file : folder.listFiles())
			{
				if (!type.equals("values"))
				{
					// Outside values folders each file is one resource, named by its file name
					// before the first dot.
					shipped.add(type + "/" + file.getName().split("\\.")[0]);
					continue;
				}
				NodeList values = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement().getChildNodes();
				for (int i = 0; i < values.getLength(); i++)
				{
					if (values.item(i) instanceof Element)
					{
						Element value = (Element) values.item(i);
						// Each top-level element gives tag/name, e.g. <string name="app"> yields
						// "string/app".
						shipped.add(value.getTagName() + "/" + value.getAttribute("name"));
					}
				}
			}
		}
		assertEquals(named, shipped);
		String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
		// "@string/app" in the manifest captures "string/app".
		Matcher reference = Pattern.compile("\"@([^\"]+)\"").matcher(manifest);
		while (reference.find())
		{
			assertTrue(reference.group(1), shipped.contains(reference.group(1)));
		}
	}
}

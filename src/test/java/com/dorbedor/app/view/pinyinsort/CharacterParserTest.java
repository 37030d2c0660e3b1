/*
 * Builds a sort letter for each name from CharacterParser's pinyin and checks that
 * SortLetterComparator orders the models by that letter.
 */
package com.dorbedor.app.view.pinyinsort;

import com.dorbedor.app.model.dao.RedeployModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The redeploy list sorts people by the first pinyin letter of their names. */
public class CharacterParserTest {

    @Test
    public void namesSortByPinyinInitial() {
        CharacterParser parser = CharacterParser.getInstance();
        String[] names = {"张三", "王五", "安娜", "Bob", "李四"};
        List<RedeployModel> list = new ArrayList<>();
        for (String name : names) {
            RedeployModel m = new RedeployModel();
            // as RedeploySearchActivity makes the sort letter
            m.setSortLetters(parser.toPinyin(name).trim().substring(0, 1).toUpperCase());
            list.add(m);
        }
        Collections.sort(list, new SortLetterComparator());
        StringBuilder letters = new StringBuilder();
        for (RedeployModel m : list) {
            letters.append(m.getSortLetters());
        }
        // For example, 安娜 gives A, Bob B, 李四 L, 王五 W and 张三 Z, so sorting yields ABLWZ.
        assertEquals("ABLWZ", letters.toString());
    }
}

/*
 * Shows the library at work by printing results: a map built from pairs, a map parsed from
 * key=value lines, a URL joined to a query string, one CSV row under a header, and trie lookups.
 */
import com.zalvono.net.URLTools;
import com.zalvono.util.CSVBuilder;
import com.zalvono.util.CollectionTools;
import com.zalvono.util.Pair;
import com.zalvono.util.TrieImpl;

public class Example {
  public static void main(String[] args) {
    System.out.println(CollectionTools.lmap(new Pair<>("a", 1), new Pair<>("b", 2)));
    System.out.println(CollectionTools.stringToMap("name=proofs\nkind=library"));
    System.out.println(URLTools.makeURL("http://localhost/", "/api", "items") + new URLTools.URLParametersBuilder().withParameter("q", "a b").build());

    StringBuilder csv = new StringBuilder();
    new CSVBuilder(csv).header("word", "count").startLine().addStringField("tree").addIntegerField(3).endLine();
    System.out.print(csv);

    TrieImpl<Integer> trie = new TrieImpl<>();
    trie.addChildTrie("tree", 3);
    // 'tr' is a prefix of the stored word "tree" but was never added on its own, so contains and
    // containsFull give different answers.
    System.out.println("trie contains 'tr': " + trie.contains("tr") + ", full word 'tr': " + trie.containsFull("tr"));
  }
}

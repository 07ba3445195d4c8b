import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build step: copies src/main/java into target/generated-sources/app, leaving out the first-commit files
 * named in build/excluded-sources.txt (one path under src/main/java a line, # for comments). That list is
 * the one place that says which files the build does not compile yet; it only shrinks.
 * Run by exec-maven-plugin in generate-sources:  java tools/SourceSet.java BASEDIR TARGETDIR
 */
public class SourceSet {
  public static void main(String[] args) throws IOException {
    Path base = Paths.get(args[0]).toAbsolutePath();
    Path src = base.resolve("src/main/java");
    Path out = Paths.get(args[1]).toAbsolutePath().resolve("generated-sources/app");
    Set<String> excluded = new HashSet<>();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("excluded",
        base.resolve("build/excluded-sources.txt").toString())))) {
      line = line.trim();
      if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
    }
    Set<Path> wanted = new HashSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (excluded.remove(rel)) continue;
        Path to = out.resolve(rel);
        wanted.add(to);
        if (Files.exists(to) && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(f))) continue;
        Files.createDirectories(to.getParent());
        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    if (!excluded.isEmpty()) throw new IllegalStateException("excluded-sources.txt names missing files: " + excluded);
    if (Files.isDirectory(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(f)) Files.delete(f);
      }
    }
    System.out.println("[sources] " + wanted.size() + " files compiled from src/main/java");
  }
}

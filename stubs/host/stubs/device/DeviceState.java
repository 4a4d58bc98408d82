package stubs.device;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the decoder device (no video, in-memory state): the state ShadowPlayerWrapper
 * keeps, read with Gson from stubs/device.json (or the file named by system property device.seed).
 * Window areas are in device units, 10080 per screen.
 */
final class DeviceState {

    static final Gson GSON = new Gson();

    // Seed root: the devices, and the resources (orgs, channels, encoders, sequences) they share.
    List<Device> devices = new ArrayList<>();
    List<Org> orgs = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    List<Encoder> encoders = new ArrayList<>();
    List<Sequence> sequences = new ArrayList<>();

    static class Device {
        String ip, user, password, model, softwareVersion;
        int port;
        Capability capability;
        List<XwOutput> xwOutputs = new ArrayList<>();
        List<Wall> walls = new ArrayList<>();

        Wall wall(int id) {
            for (Wall w : walls) if (w.id == id) return w;
            return null;
        }
    }

    static class Capability {
        int wndRoaming, maxWinNumPerScreen, wndMaxPerScene, wndMinResolutionWidth, wndMinResolutionHeight;
        List<Integer> paneTypes = new ArrayList<>();
    }

    static class XwOutput {
        int channelID, index;
    }

    static class Wall {
        int id, rows, cols, format, resolutionWidth, resolutionHeight, deviceID;
        String name;
        List<Screen> outputs = new ArrayList<>();
        boolean screensOn = true;
        int currentScene;
        Layout live = new Layout();
        List<Scene> scenes = new ArrayList<>();

        Scene scene(int id) {
            for (Scene s : scenes) if (s.id == id) return s;
            return null;
        }
    }

    /** One output bound to a screen (screen is 1-based, row by row). */
    static class Screen {
        int videoOutID, screen;
    }

    static class Scene {
        int id;
        String name;
        Layout layout;
    }

    /** Windows with their channel and sequence bindings: the live wall, or a scene's copy. */
    static class Layout {
        List<Window> windows = new ArrayList<>();
        List<Bind> binds = new ArrayList<>();
        List<SequenceBind> sequenceBinds = new ArrayList<>();

        Layout copy() {
            return GSON.fromJson(GSON.toJson(this), Layout.class);
        }

        Window window(int id) {
            for (Window w : windows) if (w.id == id) return w;
            return null;
        }

        SequenceBind sequenceBind(int id) {
            for (SequenceBind b : sequenceBinds) if (b.id == id) return b;
            return null;
        }

        int paneCount() {
            int n = 0;
            for (Window w : windows) n += panes(w.paneMod);
            return n;
        }

        /** Drops the window's channel bindings from pane `from` on, and its sequence membership if asked. */
        void unbind(int wnd, int from, boolean sequences) {
            binds.removeIf(b -> b.wnd == wnd && b.pane >= from);
            if (sequences) {
                for (SequenceBind b : sequenceBinds) b.windows.remove(Integer.valueOf(wnd));
                sequenceBinds.removeIf(b -> b.windows.isEmpty());
            }
        }
    }

    static class Window {
        int id, paneMod, layer, transparency, x1, y1, x2, y2, zoomType, splitIndex;
        String name;
    }

    static class Bind {
        int wnd, pane, channel;
    }

    static class SequenceBind {
        int id, sequence, interval, status, state;
        List<Integer> windows = new ArrayList<>();
    }

    static class Org {
        int id, parent;
        String name;
        List<Integer> channels = new ArrayList<>();
    }

    static class Channel {
        int id, status, org, device, ptz;
        String name;
    }

    /** An encoding device the channels belong to (DeviceListInforBean). */
    static class Encoder {
        int id, status, org, subType, accessProto, transportModeGB, transportModeOnvif;
        String name;
    }

    static class Sequence {
        int id;
        String name;
        List<Integer> resources = new ArrayList<>();
    }

    private static final Set<Integer> MODES = Set.of(100, 200, 300, 400, 401, 500, 501, 502, 503, 504, 600,
            700, 701, 800, 900, 1000, 1001, 1300, 1301, 1600);

    /** Panes of a layout code (100 = 1, 401 = 4, 1301 = 13, ...), 0 for an unknown code. */
    static int panes(int mode) {
        return MODES.contains(mode) ? mode / 100 : 0;
    }

    static DeviceState load() {
        String path = System.getProperty("device.seed", "stubs/device.json");
        try {
            String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            DeviceState s = GSON.fromJson(json, DeviceState.class);
            // A scene saved without a layout holds the live one.
            for (Device d : s.devices)
                for (Wall w : d.walls)
                    for (Scene sc : w.scenes)
                        if (sc.layout == null) sc.layout = w.live.copy();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("device seed " + path, e);
        }
    }

    Device device(String ip, int port) {
        for (Device d : devices) if (d.port == port && d.ip.equals(ip)) return d;
        return null;
    }

    Channel channel(int id) {
        for (Channel c : channels) if (c.id == id) return c;
        return null;
    }

    Sequence sequence(int id) {
        for (Sequence s : sequences) if (s.id == id) return s;
        return null;
    }

    /** Largest window, binding or scene ID in the seed; new IDs count up from it. */
    int maxId() {
        int max = 0;
        for (Device d : devices)
            for (Wall w : d.walls) {
                List<Layout> layouts = new ArrayList<>();
                layouts.add(w.live);
                for (Scene sc : w.scenes) {
                    max = Math.max(max, sc.id);
                    layouts.add(sc.layout);
                }
                for (Layout l : layouts) {
                    for (Window win : l.windows) max = Math.max(max, win.id);
                    for (SequenceBind b : l.sequenceBinds) max = Math.max(max, b.id);
                }
            }
        return max;
    }
}

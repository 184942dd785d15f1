// Stand-in for a MongoDB server, which can't be had here: mongo-java-server with its memory backend.
package standin;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Serves the MongoDB protocol on localhost, port 27017 or the one given as -Dmongo.port.
 */
public class MongoStandIn {

    public static void main(String[] args) throws InterruptedException {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("localhost", Integer.getInteger("mongo.port", 27017));
        Thread.currentThread().join();
    }
}
